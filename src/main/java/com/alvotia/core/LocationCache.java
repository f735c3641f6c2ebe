package com.alvotia.core;

import android.location.Location;

/**
 * Keeps one address result together with the coordinates it was looked up for, and returns it for
 * any query within 10 meters of them. A new cache call replaces all three values, and both methods
 * lock the instance so a result is never paired with another entry's coordinates.
 */
public final class LocationCache {
    private static final int MAX_MATCH_DISTANCE = 10;

    private AddressData cachedResult;

    private double cachedLatitude;
    private double cachedLongitude;

    public synchronized void cache(AddressData result, double lat, double lng) {
        cachedResult = result;
        cachedLatitude = lat;
        cachedLongitude = lng;
    }

    public synchronized AddressData getCachedWithin(double latitude, double longitude) {
        if (cachedResult != null) {
            // distanceBetween writes the distance in meters to index 0 and, when there is room,
            // bearings after it; only the distance is read.
            float[] distance = new float[3];
            Location.distanceBetween(latitude, longitude, cachedLatitude, cachedLongitude, distance);
            if (distance[0] < MAX_MATCH_DISTANCE) {
                return cachedResult;
            }
        }

        return null;
    }
}
