package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

/** JSON mapping of NetworkLocationData. */
public final class ReadingJson {

    private static final String KEY_ACCURACY = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String KEY_LATITUDE = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String KEY_LONGITUDE = StringDecoder.decryptToStringDefault(new byte[]{});

    private ReadingJson() {
    }

    public static JSONObject toJson(NetworkLocationData data) throws JsonParseException {
        try {
            JSONObject json = new JSONObject();
            json.put(KEY_ACCURACY, data.accuracy);
            json.put(KEY_LATITUDE, data.latitude);
            json.put(KEY_LONGITUDE, data.longitude);
            return json;
        } catch (JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }

    public static void fromJson(NetworkLocationData data, JSONObject json) throws JsonParseException {
        try {
            if (!json.isNull(KEY_ACCURACY)) {
                data.accuracy = (float) json.getDouble(KEY_ACCURACY);
            }
            if (!json.isNull(KEY_LATITUDE)) {
                data.latitude = json.getDouble(KEY_LATITUDE);
            }
            if (!json.isNull(KEY_LONGITUDE)) {
                data.longitude = json.getDouble(KEY_LONGITUDE);
            }
        } catch (JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
