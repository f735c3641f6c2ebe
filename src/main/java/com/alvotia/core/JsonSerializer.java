package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonSerializer {

    private static final String KEY_FIRST = CryptoUtils.decryptToStringDefault(new byte[] { });
    private static final String KEY_SECOND = CryptoUtils.decryptToStringDefault(new byte[] { });
    private static final String KEY_THIRD = CryptoUtils.decryptToStringDefault(new byte[] { });
    private static final String KEY_FOURTH = CryptoUtils.decryptToStringDefault(new byte[] { });

    public static JSONObject toJson(ExpiringCredential jp) throws JsonParseException {
        try {
            JSONObject jso = new JSONObject();
            jso.put(KEY_FIRST, jp.appId);
            jso.put(KEY_SECOND, jp.appKey);
            jso.put(KEY_THIRD, jp.token);
            jso.put(KEY_FOURTH, jp.expiryMillis);
            return jso;
        } catch (JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }

    public static void fromJson(ExpiringCredential jp, JSONObject jso) throws JsonParseException {
        try {
            if (!jso.isNull(KEY_FIRST)) {
                jp.appId = jso.getString(KEY_FIRST);
            }

            if (!jso.isNull(KEY_SECOND)) {
                jp.appKey = jso.getString(KEY_SECOND);
            }

            if (!jso.isNull(KEY_THIRD)) {
                jp.token = jso.getString(KEY_THIRD);
            }

            if (!jso.isNull(KEY_FOURTH)) {
                jp.expiryMillis = jso.getLong(KEY_FOURTH);
            }

        } catch (JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
