package com.alvotia;

import androidx.annotation.Keep;

/**
 * State of one consent type. The stored token "given_explicit" reads as GIVEN, "denied" as DENIED and
 * any other token as UNDEFINED.
 */
@Keep
public enum ConsentState {
    GIVEN,
    DENIED,
    UNDEFINED
}
