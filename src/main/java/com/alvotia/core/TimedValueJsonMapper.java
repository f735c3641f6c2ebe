package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class TimedValueJsonMapper {
    private static final String KEY_PRIMARY = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String KEY_SECONDARY = StringDecoder.decryptToStringDefault(new byte[]{});

    public static JSONObject toJson(final LocationContext contextState) throws JsonParseException {
        try {
            final JSONObject json = new JSONObject();

            json.put(KEY_PRIMARY, contextState.contextName);
            json.put(KEY_SECONDARY, contextState.timestamp);

            return json;
        } catch (final JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }

    public static void fromJson(final LocationContext contextState, final JSONObject json) throws JsonParseException {
        try {
            if (!json.isNull(KEY_PRIMARY)) {
                contextState.contextName = json.getString(KEY_PRIMARY);
            }
            if (!json.isNull(KEY_SECONDARY)) {
                contextState.timestamp = json.getLong(KEY_SECONDARY);
            }
        } catch (final JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
