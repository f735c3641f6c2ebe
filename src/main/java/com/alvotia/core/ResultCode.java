/*
 * Source-retained annotation grouping three integer state codes: 1, 2 and 4.
 */
package com.alvotia.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ResultCode {
    int STATE_ONE = 1;
    int STATE_TWO = 2;
    int STATE_FOUR = 4;
}
