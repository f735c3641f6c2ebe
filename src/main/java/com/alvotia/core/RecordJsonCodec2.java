/*
 * Converts a JsonRecord's name, count and score to and from a JSONObject under three key strings
 * from StringDecoder, rethrowing JSONException as JsonParseException.
 */
package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class RecordJsonCodec2 {
    private static final String keyX = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String keyY = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String keyZ = StringDecoder.decryptToStringDefault(new byte[]{});

    /**
     * Translates the record to JSON.
     *
     */
    public static JSONObject toJson(JsonRecord record) throws JsonParseException {
        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject();

            // A null name removes the key instead of storing JSON null, so fromJson later leaves
            // the name untouched.
            jsonObject.put(keyX, record.name);

            jsonObject.put(keyY, record.count);

            jsonObject.put(keyZ, record.score);
        } catch (JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }

        return jsonObject;
    }

    /**
     * Fills the given record in place, and absent or JSON-null keys keep the record's current
     * values. getInt truncates a fractional number, for example 2.9 becomes 2, and a non-numeric
     * value throws.
     */
    public static void fromJson(JsonRecord record, JSONObject jsonObject) throws JsonParseException {
        try {
            if (!jsonObject.isNull(keyX)) {
                record.name = jsonObject.getString(keyX);
            }

            if (!jsonObject.isNull(keyY)) {
                record.count = jsonObject.getInt(keyY);
            }

            if (!jsonObject.isNull(keyZ)) {
                record.score = jsonObject.getDouble(keyZ);
            }
        } catch (JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
