package com.alvotia.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.LocationManager;

public class MockLocationProvider implements LogSink {
    private final LocationManager locationManager;

    public MockLocationProvider(Context context) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void error(String providerName) {
        if (locationManager != null) {
            locationManager.addTestProvider(
                    providerName, false, false,
                    false, false, true,
                    true, true, 1, 1);
        }
    }

    @Override
    public void debug(String providerName) {

        if (locationManager != null) {
            locationManager.removeTestProvider(providerName);
        }
    }
}
