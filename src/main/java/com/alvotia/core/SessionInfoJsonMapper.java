package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class SessionInfoJsonMapper {
    private static final String KEY_FIRST = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String KEY_SECOND  = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String KEY_THIRD = StringDecoder.decryptToStringDefault(new byte[]{});

    public static JSONObject toJson(SignalRecord source) throws JsonParseException {
        try {
            JSONObject json = new JSONObject();
            json.put(KEY_FIRST, source.deviceId);
            json.put(KEY_SECOND, source.installId);
            json.put(KEY_THIRD, source.timestamp);
            return json;
        } catch (JSONException ex) {
            throw new JsonParseException("Failed to parse json: " + ex.getMessage(), ex);
        }
    }

    public static void populateFromJson(SignalRecord target, JSONObject json) throws JsonParseException {
        try {
            if (!json.isNull(KEY_FIRST)) {
                target.deviceId = json.getString(KEY_FIRST);
            }
            if (!json.isNull(KEY_SECOND)) {
                target.installId = json.getString(KEY_SECOND);
            }
            if (!json.isNull(KEY_THIRD)) {
                target.timestamp = json.getInt(KEY_THIRD);
            }
        } catch (JSONException ex) {
            throw new JsonParseException("Failed to parse json: " + ex.getMessage(), ex);
        }
    }
}
