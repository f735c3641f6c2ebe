/*
 * String values for motion type (unknown, stationary and transit), grouped under an annotation
 * discarded after compilation.
 */
package com.alvotia.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MotionType {
    public static final String UNKNOWN = "unknown";
    public static final String STATIONARY = "stationary";
    public static final String TRANSIT = "transit";
}
