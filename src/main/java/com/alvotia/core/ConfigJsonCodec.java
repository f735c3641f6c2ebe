package com.alvotia.core;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigJsonCodec {

    private static final String keyLatitude = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String keyLongitude = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String keyAccuracy = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String keyAltitude = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String keySpeed = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String keyProvider = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String keyHeading = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String keyBearing = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String keyVerticalAccuracy = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String keyHorizontalAccuracy = StringDecoder.decryptToStringDefault(new byte[]{});


    public static JSONObject toJson(@NonNull OptionsSnapshot snapshot) throws JsonParseException {
        JSONObject json = new JSONObject();
        try {
            json.put(keyLatitude, snapshot.latitude);
            json.put(keyLongitude, snapshot.longitude);
            json.put(keyAccuracy, snapshot.accuracy);
            json.put(keyAltitude, snapshot.altitude);
            json.put(keySpeed, snapshot.speed);
            json.put(keyProvider, snapshot.provider);
            json.put(keyHeading, snapshot.heading);
            json.put(keyBearing, snapshot.bearing);
            json.put(keyVerticalAccuracy, snapshot.verticalAccuracy);
            json.put(keyHorizontalAccuracy, snapshot.horizontalAccuracy);
        } catch (JSONException exception) {
            throw new JsonParseException("Failed to parse json: " + exception.getMessage(), exception);
        }
        return json;
    }


    public static void fillFromJson(@NonNull OptionsSnapshot snapshot, @NonNull JSONObject json) throws JsonParseException {
        try {
            if (!json.isNull(keyLatitude)) {
                snapshot.latitude = json.getDouble(keyLatitude);
            }
            if (!json.isNull(keyLongitude)) {
                snapshot.longitude = json.getDouble(keyLongitude);
            }
            if (!json.isNull(keyAccuracy)) {
                snapshot.accuracy = json.getDouble(keyAccuracy);
            }
            if (!json.isNull(keyAltitude)) {
                snapshot.altitude = (float) json.getDouble(keyAltitude);
            }
            if (!json.isNull(keySpeed)) {
                snapshot.speed = (float) json.getDouble(keySpeed);
            }
            if (!json.isNull(keyProvider)) {
                snapshot.provider = json.getString(keyProvider);
            }
            if (!json.isNull(keyHeading)) {
                snapshot.heading = (float) json.getDouble(keyHeading);
            }
            if (!json.isNull(keyBearing)) {
                snapshot.bearing = (float) json.getDouble(keyBearing);
            }
            if (!json.isNull(keyVerticalAccuracy)) {
                snapshot.verticalAccuracy = (float) json.getDouble(keyVerticalAccuracy);
            }
            if (!json.isNull(keyHorizontalAccuracy)) {
                snapshot.horizontalAccuracy = (float) json.getDouble(keyHorizontalAccuracy);
            }
        } catch (JSONException exception) {
            throw new JsonParseException("Failed to parse json: " + exception.getMessage(), exception);
        }
    }
}
