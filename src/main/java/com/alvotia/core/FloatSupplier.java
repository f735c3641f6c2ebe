/*
 * Callback type whose single method yields a float value when called.
 */
package com.alvotia.core;

public interface FloatSupplier {
    float getValue();
}
