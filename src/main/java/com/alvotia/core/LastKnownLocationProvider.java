package com.alvotia.core;

import android.location.Location;

public class LastKnownLocationProvider implements SnapshotProvider2 {
    private final LocationService3 locationManager;
    private final LocationEvaluator resultFactory;

    public LastKnownLocationProvider(
            LocationService3 locationManager,
            LocationEvaluator resultFactory) {
        this.locationManager = locationManager;
        this.resultFactory = resultFactory;
    }

    // Uses the newer of the last GPS and network fixes.
    @Override
    public ClockSnapshot captureSnapshot(boolean callback) {
        Location gpsLocation = this.locationManager.getLastLocation("gps");
        Location networkLocation = this.locationManager.getLastLocation("network");
        ClockSnapshot clockSnapshot;

        if (gpsLocation != null && networkLocation != null) {
            if (gpsLocation.getTime() > networkLocation.getTime()) {
                clockSnapshot = this.resultFactory.evaluate(gpsLocation, callback);
            } else {
                clockSnapshot = this.resultFactory.evaluate(networkLocation, callback);
            }
        } else if (gpsLocation != null) {
            clockSnapshot = this.resultFactory.evaluate(gpsLocation, callback);
        } else {
            clockSnapshot =
                    networkLocation != null ? this.resultFactory.evaluate(networkLocation, callback) :
                            this.resultFactory.evaluateDefault(callback);
        }

        return clockSnapshot;
    }

    @Override
    public Long getTimestampMillis() {
        return captureSnapshot(false).getTimestamp();
    }
}
