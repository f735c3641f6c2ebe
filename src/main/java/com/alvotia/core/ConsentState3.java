/*
 * String values for consent state, grouped under an annotation that is discarded after
 * compilation, so only the constants remain in use.
 */
package com.alvotia.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ConsentState3 {
    public static final String GIVEN_EXPLICIT = "given_explicit";
    public static final String GIVEN_BY_TERMS = "given_by_terms";
    public static final String DENIED = "denied";
    public static final String UNDEFINED = "undefined";
}
