/*
 * Copies a MeasurementRecord's sample count and two double values into a new JSONObject, and reads
 * them back into an existing record. Any JSONException becomes a JsonParseException that keeps the
 * message and the cause.
 */
package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class SensorReadingJsonMapper {
    private static final String KEY_INT = CryptoUtils.decryptToStringDefault(new byte[]{});
    private static final String KEY_DOUBLE_1 = CryptoUtils.decryptToStringDefault(new byte[]{});
    private static final String KEY_DOUBLE_2 = CryptoUtils.decryptToStringDefault(new byte[]{});

    public static JSONObject toJson(MeasurementRecord record) throws JsonParseException {
        try {
            JSONObject json = new JSONObject();
            json.put(KEY_INT, record.sampleCount);
            // org.json's put rejects NaN or infinite doubles with a JSONException, which then
            // surfaces as JsonParseException.
            json.put(KEY_DOUBLE_1, record.secondaryValue);
            json.put(KEY_DOUBLE_2, record.value);
            return json;
        } catch (JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }

    public static void fromJson(MeasurementRecord record, JSONObject json) throws JsonParseException {
        try {
            // Absent or JSON-null keys leave the field unchanged; a value of 3.7 is read by getInt
            // as 3.
            if (!json.isNull(KEY_INT)) {
                record.sampleCount = json.getInt(KEY_INT);
            }
            if (!json.isNull(KEY_DOUBLE_1)) {
                record.secondaryValue = json.getDouble(KEY_DOUBLE_1);
            }
            if (!json.isNull(KEY_DOUBLE_2)) {
                record.value = json.getDouble(KEY_DOUBLE_2);
            }
        } catch (JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }

}
