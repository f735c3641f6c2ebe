/*
 * Abstraction over location access. It covers last-known fixes, provider and GPS status, and three
 * ways to get updates: a PendingIntent, a one-shot listener, or repeating listener callbacks on a
 * given Looper.
 */
package com.alvotia.core;

import android.app.PendingIntent;
import android.location.Location;
import android.location.LocationListener;
import android.os.Looper;

public interface LocationService3 {
    Location getLastLocation(String provider);

    boolean isGpsEnabled();

    boolean isLocationEnabled();

    boolean isProviderEnabled(String provider);

    boolean requestPendingUpdates(String provider, PendingIntent callback);

    boolean requestSingleUpdate(String provider, LocationListener callback, Looper looper);

    /**
     * Unregisters a listener given to requestSingleUpdate or requestUpdates; PendingIntent
     * registrations are not covered by this method.
     */
    void removeUpdates(LocationListener callback);

    void requestUpdates(String provider, long timeMs, float distance, LocationListener callback, Looper looper);
}
