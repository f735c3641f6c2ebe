package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonSerializer2 {

    private final static String firstKey = CryptoUtils.decryptToStringDefault(new byte[]{});

    private final static String secondKey = CryptoUtils.decryptToStringDefault(new byte[]{});

    public static JSONObject toJson(ActivityTransitionRecord activityTransition)
            throws JsonParseException
    {
        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put(firstKey, activityTransition.activity);
            jsonObject.put(secondKey, activityTransition.transition);

            return jsonObject;

        } catch (JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }

    public static void fromJson(ActivityTransitionRecord activityTransition, JSONObject json)
            throws JsonParseException
    {
        try {
            if (!json.isNull(firstKey))
                activityTransition.activity = json.getString(firstKey);

            if (!json.isNull(secondKey))
                activityTransition.transition = json.getString(secondKey);

        } catch (JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }

}
