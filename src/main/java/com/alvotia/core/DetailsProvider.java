package com.alvotia.core;

/**
 * The state repository as the periodic checker reads it: the current signal state (source info)
 * and location state (details), each fetched and stored for the next comparison.
 */
public interface DetailsProvider extends StateRepository {
    default ScanStatus getSourceInfo() {
        return fetchSignals();
    }

    default BooleanPair getDetails() {
        return fetchLocation();
    }
}
