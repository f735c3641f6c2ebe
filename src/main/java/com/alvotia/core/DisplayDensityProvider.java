/*
 * Supplies the screen density from the application context's display metrics, reading it once and
 * caching it in an AtomicReference for later calls.
 */
package com.alvotia.core;

import android.content.Context;
import android.util.DisplayMetrics;

import java.util.concurrent.atomic.AtomicReference;

public class DisplayDensityProvider implements FloatSupplier {
    private final AtomicReference<Float> cachedDensity;
    private final Context appContext;

    public DisplayDensityProvider(Context context) {
        appContext = context.getApplicationContext();
        cachedDensity = new AtomicReference<>();
    }

    private DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    @Override
    public float getValue() {
        Float value = cachedDensity.get();

        if (value == null) {
            // If two threads race, compareAndSet keeps the first stored value and both then read
            // it back, so every caller sees the same density.
            cachedDensity.compareAndSet(null, getDisplayMetrics(appContext).density);
            value = cachedDensity.get();
        }

        return value;
    }
}
