package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonMapper2 {
    private static final String jsonKey = StringDecoder.decryptToStringDefault(new byte[]{});

    public static JSONObject toJson(AbstractSignal model) throws JsonParseException {
        try {
            final JSONObject signalJson = new JSONObject();
            signalJson.put(jsonKey, model.value);
            return signalJson;
        } catch (JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }

    public static void fromJson(AbstractSignal model, JSONObject json) throws JsonParseException {
        try {
            if (!json.isNull(jsonKey)) {
                model.value = json.getString(jsonKey);
            }
        } catch (JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
