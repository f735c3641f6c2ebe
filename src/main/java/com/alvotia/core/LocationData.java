/*
 * Captures a LocationSnapshot's readings once into an immutable value and exports them in two
 * shapes. The constructor copies each field from the snapshot into final fields, so later changes
 * to the snapshot do not reach this object. toJson emits only the two coordinates, while toMap
 * emits every field. Neither export depends on the other, and either may be called any number of
 * times.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationData {
    private final double latitude;
    private final double longitude;
    private final float accuracy;
    private final long timestamp;
    /**
     * Boxed types mark readings the snapshot may lack; null here means the reading is absent, and
     * toMap passes these through MapUtils.putIfNotNull rather than put.
     */
    private final Double altitude;
    private final Float verticalAccuracy;
    private final Float speed;
    private final Float bearing;
    private final Float bearingAccuracy;
    private final Float speedAccuracy;
    private final String provider;

    public LocationData(@NonNull final LocationSnapshot locationSnapshot) {
        latitude = locationSnapshot.getLatitude();
        longitude = locationSnapshot.getLongitude();
        accuracy = locationSnapshot.getAccuracy();
        timestamp = locationSnapshot.getTime();
        altitude = locationSnapshot.getAltitude();
        verticalAccuracy = locationSnapshot.getBearing();
        speed = locationSnapshot.getSpeed();
        bearing = locationSnapshot.getVerticalAccuracy();
        bearingAccuracy = locationSnapshot.getBearingAccuracy();
        speedAccuracy = locationSnapshot.getSpeedAccuracy();
        provider = locationSnapshot.getProvider();
    }

    public JSONObject toJson() throws JsonParseException {
        try {
            final JSONObject json = new JSONObject();
            // A NaN or infinite coordinate makes putOpt throw JSONException, which is rethrown as
            // JsonParseException with a fixed message.
            json.putOpt(PayloadKeys.KEY_5, latitude);
            json.putOpt(PayloadKeys.KEY_6, longitude);
            return json;
        } catch (JSONException e) {
            throw new JsonParseException("Error parsing Location to JSON");
        }
    }

    public Map<String, Serializable> toMap() {
        Map<String, Serializable> locationMap = new HashMap<>();

        // The four primitive fields are always put, so their keys are present in every map; the
        // boxed fields go through MapUtils.putIfNotNull instead.
        locationMap.put(PayloadKeys.KEY_1, accuracy);
        locationMap.put(PayloadKeys.KEY_2, latitude);
        locationMap.put(PayloadKeys.KEY_3, longitude);
        MapUtils.putIfNotNull(locationMap, PayloadKeys.KEY_4, provider);
        locationMap.put(PayloadKeys.KEY_7, timestamp);
        MapUtils.putIfNotNull(locationMap, PayloadKeys.KEY_8, altitude);
        MapUtils.putIfNotNull(locationMap, PayloadKeys.KEY_9, verticalAccuracy);
        MapUtils.putIfNotNull(locationMap, PayloadKeys.KEY_10, speed);
        MapUtils.putIfNotNull(locationMap, PayloadKeys.KEY_11, bearing);
        MapUtils.putIfNotNull(locationMap, PayloadKeys.KEY_12, bearingAccuracy);
        MapUtils.putIfNotNull(locationMap, PayloadKeys.KEY_13, speedAccuracy);

        return locationMap;
    }
}
