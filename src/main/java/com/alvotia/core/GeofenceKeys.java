/*
 * Plain string keys for two geofence identifiers, a regular one and a dwell one.
 */
package com.alvotia.core;

public class GeofenceKeys {
    public static final String PREDICTOR_GEOFENCE_ID_KEY = "visits_predictor_geofence_id";
    public static final String PREDICTOR_DWELL_GEOFENCE_ID_KEY = "visits_predictor_dwell_geofence_id";
}
