package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON serialization of {@link ActivityTransitionRecord}.
 */
public final class QJsonSerializer2 {

    private static final String keyActivity = StringDecoder.decryptToStringDefault(new byte[] {});
    private static final String keyTransition = StringDecoder.decryptToStringDefault(new byte[] {});

    private QJsonSerializer2() {
    }

    public static void fromJson(ActivityTransitionRecord obj, JSONObject json) throws JsonParseException {
        try {
            if (!json.isNull(keyActivity)) {
                obj.activity = json.getString(keyActivity);
            }
            if (!json.isNull(keyTransition)) {
                obj.transition = json.getString(keyTransition);
            }
        } catch (JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }

    public static JSONObject toJson(ActivityTransitionRecord obj) throws JsonParseException {
        try {
            final JSONObject json = new JSONObject();
            json.put(keyActivity, obj.activity);
            json.put(keyTransition, obj.transition);
            return json;
        } catch (JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
