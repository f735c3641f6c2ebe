/*
 * Source-only annotation whose int constants name levels 0 to 3, 5 and 6. The annotation is
 * discarded at compile time.
 */
package com.alvotia.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Level {
    int LEVEL_ZERO = 0;
    int LEVEL_ONE = 1;
    int LEVEL_TWO = 2;
    int LEVEL_THREE = 3;
    int LEVEL_FIVE = 5;
    int LEVEL_SIX = 6;
}
