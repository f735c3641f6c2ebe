/*
 * Source-only annotation naming three integer states: 0 for off, 1 for on and -1 for unknown.
 */
package com.alvotia.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface StateFlags2 {

    int STATE_OFF = 0;
    int STATE_ON = 1;
    int STATE_UNKNOWN = -1;

}
