/*
 * Two integer mode flags, none (0) and on (1), grouped under an annotation that is discarded after
 * compilation.
 */
package com.alvotia.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ModeFlag2 {
    public static final int MODE_NONE = 0;
    public static final int MODE_ON = 1;
}
