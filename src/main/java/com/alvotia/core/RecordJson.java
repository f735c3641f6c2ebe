package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class RecordJson {
    private static final String KEY_TIMESTAMP = StringDecoder.decryptToStringDefault(new byte[] {});
    private static final String KEY_NAME = StringDecoder.decryptToStringDefault(new byte[] {});
    private static final String KEY_ENABLED = StringDecoder.decryptToStringDefault(new byte[] {});
    private static final String KEY_DETAILS = StringDecoder.decryptToStringDefault(new byte[] {});
    private static final String KEY_SOURCE = StringDecoder.decryptToStringDefault(new byte[] {});
    private static final String KEY_LABEL = StringDecoder.decryptToStringDefault(new byte[] {});

    public static JSONObject toJson(TrackedEvent event) throws JsonParseException {
        try {
            JSONObject json = new JSONObject();
            json.put(KEY_TIMESTAMP, event.timestamp);
            json.put(KEY_NAME, event.name);
            json.put(KEY_ENABLED, event.enabled);
            if (event.details != null) {
                json.put(KEY_DETAILS, event.details.toJson());
            }
            json.put(KEY_SOURCE, event.source);
            json.put(KEY_LABEL, event.label);
            return json;
        } catch (JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }

    public static void fromJson(TrackedEvent event, JSONObject json) throws JsonParseException {
        try {
            if (!json.isNull(KEY_TIMESTAMP)) {
                event.timestamp = json.getLong(KEY_TIMESTAMP);
            }
            if (!json.isNull(KEY_NAME)) {
                event.name = json.getString(KEY_NAME);
            }
            if (!json.isNull(KEY_ENABLED)) {
                event.enabled = json.getBoolean(KEY_ENABLED);
            }
            if (!json.isNull(KEY_DETAILS)) {
                event.details = new CoordinateSample(json.getJSONObject(KEY_DETAILS));
            }
            if (!json.isNull(KEY_SOURCE)) {
                event.source = json.getString(KEY_SOURCE);
            }
            if (!json.isNull(KEY_LABEL)) {
                event.label = json.getString(KEY_LABEL);
            }
        } catch (JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
