package com.alvotia.core;

/**
 * The stored consent state as a whole (the per-type entries of ConsentState4). WrappedValue
 * carries it on the event bus when the consents change.
 */
public interface ConsentStatus {
}
