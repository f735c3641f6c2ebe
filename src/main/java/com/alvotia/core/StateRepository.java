package com.alvotia.core;

/**
 * Keeps the last sent signal and location states and tells whether the current ones differ.
 */
public interface StateRepository {
    boolean hasChanged();

    ScanStatus fetchSignals();

    BooleanPair fetchLocation();

    boolean isStale(long maxAgeMillis);
}
