package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonCodecHelper {
    private static final String keyFirst = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String keySecond = StringDecoder.decryptToStringDefault(new byte[]{});

    public static JSONObject toJson(PointData data) throws JsonParseException {
        JSONObject obj;
        try {
            obj = new JSONObject();
            obj.put(keyFirst, data.pointX);
            obj.put(keySecond, data.pointY);
            return obj;
        } catch (JSONException jsonEx) {
            throw new JsonParseException("Failed to parse json: " + jsonEx.getMessage(), jsonEx);
        }
    }

    public static void fromJson(final PointData data, JSONObject obj) throws JsonParseException {
        try {
            if (!obj.isNull(keyFirst)) {
                data.pointX = obj.getInt(keyFirst);
            }
            if (!obj.isNull(keySecond)) {
                data.pointY = obj.getInt(keySecond);
            }
        } catch (JSONException jsonEx) {
            throw new JsonParseException("Failed to parse json: " + jsonEx.getMessage(), jsonEx);
        }
    }
}
