/*
 * Source-retained annotation holding three int mode constants: none 0, partial 1 and combined 2.
 */
package com.alvotia.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CombineMode {
    int MODE_NONE = 0;
    int MODE_PARTIAL = 1;
    int MODE_COMBINED = 2;
}
