/*
 * Mutable holder for a latitude, a longitude and a mock flag that converts between GeoPoint, JSON
 * and a key-value map. JSON reading and writing go through SampleJsonMapper, which works on the
 * public fields directly.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CoordinateSample implements JsonConvertible {
    public double latitude;
    public double longitude;
    public Boolean verified;

    public CoordinateSample() {}

    public CoordinateSample(@NonNull GeoPoint location) {
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
        // verified holds the GeoPoint mock flag, and toSample passes it back to setMock.
        this.verified = location.isMock();
    }

    public CoordinateSample(@NonNull JSONObject json) throws JsonParseException {
        // Fields start at 0.0 and null before the mapper fills them.
        this();
        this.fromJson(json);
    }

    public GeoPoint toSample() {
        return new GeoPoint.Builder()
                .setLatitude(this.latitude)
                .setLongitude(this.longitude)
                .setMock(this.verified)
                .build();
    }

    @Override
    public void fromJson(JSONObject json) throws JsonParseException {
        SampleJsonMapper.fromJson(this, json);
    }

    @Override
    public JSONObject toJson() throws JsonParseException {
        return SampleJsonMapper.toJson(this);
    }

    public Map<String, Serializable> toMap() {
        Map<String, Serializable> map = new HashMap<>();

        map.put(SdkKeyConstants.KEY_PRIMARY, this.latitude);
        map.put(SdkKeyConstants.KEY_SECONDARY, this.longitude);

        // Latitude and longitude are always put, boxed as Double. verified is added only through
        // putIfNotNull.
        MapUtils.putIfNotNull(map, SdkKeyConstants.KEY_TERTIARY, this.verified);

        return map;
    }
}
