/*
 * Carries a location reading as public fields and converts it to and from a LocationSnapshot, its
 * builder, JSON and a serializable map. The LocationSnapshot constructor and toBuilder pair each
 * field with the same getter and setter, so a snapshot copied in and built back out returns every
 * value to its original builder slot. JSON conversion goes through ConfigJsonCodec in both
 * directions. toMap writes the primitive fields unconditionally and passes the rest through
 * MapUtils.putIfNotNull.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OptionsSnapshot implements JsonConvertible {
    public double latitude;
    public double longitude;
    public Double accuracy;
    public Float altitude;
    public Float speed;
    public String provider;
    public float heading;
    public Float bearing;
    public Float verticalAccuracy;
    public Float horizontalAccuracy;

    public OptionsSnapshot() {
    }

    /**
     * Any change to a field's source getter here must be mirrored by the matching setter in
     * toBuilder, or the round trip breaks.
     */
    public OptionsSnapshot(@NonNull LocationSnapshot snapshot) {
        this.latitude = snapshot.getLatitude();
        this.longitude = snapshot.getLongitude();
        this.accuracy = snapshot.getAltitude();
        this.altitude = snapshot.getBearing();
        this.speed = snapshot.getSpeed();
        this.provider = snapshot.getProvider();
        this.heading = snapshot.getAccuracy();
        this.bearing = snapshot.getVerticalAccuracy();
        this.verticalAccuracy = snapshot.getBearingAccuracy();
        this.horizontalAccuracy = snapshot.getSpeedAccuracy();
    }

    /**
     * The no-argument constructor runs first so fields hold their defaults before fromJson fills
     * them; a parse failure surfaces as JsonParseException.
     */
    public OptionsSnapshot(@NonNull JSONObject object) throws JsonParseException {
        this();
        this.fromJson(object);
    }

    public LocationSnapshot.Builder toBuilder() {
        return new LocationSnapshot.Builder()
            .setLatitude(latitude)
            .setLongitude(longitude)
            .setAltitude(accuracy)
            .setBearing(altitude)
            .setSpeed(speed)
            .setProvider(provider)
            .setAccuracy(heading)
            .setVerticalAccuracy(bearing)
            .setBearingAccuracy(verticalAccuracy)
            .setSpeedAccuracy(horizontalAccuracy);
    }

    @Override
    public void fromJson(JSONObject object) throws JsonParseException {
        ConfigJsonCodec.fillFromJson(this, object);
    }

    @Override
    public JSONObject toJson() throws JsonParseException {
        return ConfigJsonCodec.toJson(this);
    }

    /**
     * latitude, longitude and heading are primitives and are always put; the boxed fields and
     * provider go through MapUtils.putIfNotNull.
     */
    public Map<String, Serializable> toMap() {
        Map<String, Serializable> map = new HashMap();
        map.put(StringConstants2.SECOND_VALUE, latitude);
        map.put(StringConstants2.THIRD_VALUE, longitude);
        map.put(StringConstants2.FOURTH_VALUE, heading);
        MapUtils.putIfNotNull(map, StringConstants2.SEVENTH_VALUE, accuracy);
        MapUtils.putIfNotNull(map, StringConstants2.EIGHTH_VALUE, altitude);
        MapUtils.putIfNotNull(map, StringConstants2.NINTH_VALUE, speed);
        MapUtils.putIfNotNull(map, StringConstants2.FOURTEENTH_VALUE, provider);
        MapUtils.putIfNotNull(map, StringConstants2.TENTH_VALUE, bearing);
        MapUtils.putIfNotNull(map, StringConstants2.ELEVENTH_VALUE, verticalAccuracy);
        MapUtils.putIfNotNull(map, StringConstants2.TWELFTH_VALUE, horizontalAccuracy);
        return map;
    }
}
