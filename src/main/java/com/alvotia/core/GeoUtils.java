package com.alvotia.core;

import android.location.Location;

public class GeoUtils {
    /**
     * @param startLat - Start location latitude
     * @param startLong - Start location longitude
     * @param endLat - End location latitude
     * @param endLong - End location longitude
     * @return - Computed Distance
     */
    public static float computeDistance(final double startLat, final double startLong, final double endLat, final double endLong) {
        float[] results = new float[1];
        Location.distanceBetween(startLat, startLong, endLat, endLong, results);
        return results[0];
    }

    public static boolean isValidCoordinate(final double latitude, final double longitude) {
        final boolean invalidLatitude = latitude < -90.0 || latitude > 90.0;
        final boolean invalidLongitude = longitude < -180.0 || longitude > 180.0;
        return !invalidLatitude && !invalidLongitude;
    }
}
