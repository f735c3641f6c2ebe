package com.alvotia.core;

import android.location.Location;

/**
 * Evaluates the device's signals for a location (implemented by {@link BlockDetector}).
 */
public interface LocationEvaluator {

    ClockSnapshot evaluate(Location location, boolean forceRefresh);

    ClockSnapshot evaluateDefault(boolean forceRefresh);

    Long getElapsedMillis();

    Long getElapsedMillisFor(Location location);
}
