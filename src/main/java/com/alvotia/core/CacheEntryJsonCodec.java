/*
 * Converts a DetectedActivity to and from a flat JSON object that holds its activity type,
 * confidence and timestamp under three fixed keys. toJson builds a new object, while fromJson
 * writes into an instance the caller already has. Any org.json error in either direction is
 * rethrown as JsonParseException, with the original exception kept as its cause.
 */
package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class CacheEntryJsonCodec {

    private final static String KEY_STRING = StringDecoder.decryptToStringDefault(new byte[]{});

    private final static String KEY_INT = StringDecoder.decryptToStringDefault(new byte[]{});

    private final static String KEY_LONG = StringDecoder.decryptToStringDefault(new byte[]{});

    public static JSONObject toJson(DetectedActivity activity) throws JsonParseException {
        try {
            JSONObject root = new JSONObject();
            root.put(KEY_STRING, activity.activityType);
            root.put(KEY_INT, activity.confidence);
            root.put(KEY_LONG, activity.timestamp);
            return root;
        } catch (JSONException ex) {
            throw new JsonParseException("Failed to parse json: " + ex.getMessage(), ex);
        }
    }

    /**
     * Only keys that are present with a non-null value overwrite a field; a missing key or JSON
     * null keeps the current value, so this merges into the target rather than resetting it. A
     * value of the wrong type makes getInt or getLong throw.
     */
    public static void fromJson(DetectedActivity activity, JSONObject json) throws JsonParseException {
        try {
            if (!json.isNull(KEY_STRING)) {
                activity.activityType = json.getString(KEY_STRING);
            }
            if (!json.isNull(KEY_INT)) {
                activity.confidence = json.getInt(KEY_INT);
            }
            if (!json.isNull(KEY_LONG)) {
                activity.timestamp = json.getLong(KEY_LONG);
            }
        } catch (JSONException ex) {
            throw new JsonParseException("Failed to parse json: " + ex.getMessage(), ex);
        }
    }
}
