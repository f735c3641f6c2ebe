/*
 * Copies the six fields of a StateRecord to and from a JSONObject, each under a key decoded once
 * by StringDecoder. toJson builds a new object, while fromJson fills an existing record in place.
 * Both turn a JSONException into a JsonParseException that keeps the original as its cause.
 */
package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class SettingsJsonCodec2 {

    private static final String KEY_STRING_1 = StringDecoder.decryptToStringDefault(new byte[] {});
    private static final String KEY_INT_1 = StringDecoder.decryptToStringDefault(new byte[] {});
    private static final String KEY_STRING_2 = StringDecoder.decryptToStringDefault(new byte[] {});
    private static final String KEY_STRING_3 = StringDecoder.decryptToStringDefault(new byte[] {});
    private static final String KEY_INT_2 = StringDecoder.decryptToStringDefault(new byte[] {});
    private static final String KEY_INT_3 = StringDecoder.decryptToStringDefault(new byte[] {});

    public static JSONObject toJson(StateRecord s) throws JsonParseException {
        try {
            JSONObject json = new JSONObject();

            // JSONObject.put with a null value removes the key rather than storing it, so a null
            // field is absent from the output.
            json.put(KEY_STRING_1, s.name);
            json.put(KEY_INT_1, s.code);
            json.put(KEY_STRING_2, s.type);
            json.put(KEY_STRING_3, s.value);
            json.put(KEY_INT_2, s.min);
            json.put(KEY_INT_3, s.max);

            return json;

        } catch (JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }

    public static void fromJson(StateRecord s, JSONObject json)
            throws JsonParseException {
        try {
            // Keys that are missing or hold JSON null are skipped, and the record keeps its
            // current value. If a getInt value cannot be read as a number, JSONException is
            // thrown, and any fields set before it stay changed.
            if (!json.isNull(KEY_STRING_1)) { s.name = json.getString(KEY_STRING_1); }
            if (!json.isNull(KEY_INT_1)) { s.code = json.getInt(KEY_INT_1); }
            if (!json.isNull(KEY_STRING_2)) { s.type = json.getString(KEY_STRING_2); }
            if (!json.isNull(KEY_STRING_3)) { s.value = json.getString(KEY_STRING_3); }
            if (!json.isNull(KEY_INT_2)) { s.min = json.getInt(KEY_INT_2); }
            if (!json.isNull(KEY_INT_3)) { s.max = json.getInt(KEY_INT_3); }

        } catch (JSONException e) {
            // Callers only have to handle JsonParseException, with the message and cause of the
            // JSON failure kept.
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
