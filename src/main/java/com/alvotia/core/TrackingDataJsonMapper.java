/*
 * Copies a GeofenceEvent's id, timestamp, transition, request id, accuracy and dwell time into a
 * JSONObject under key constants, and reads them back into an existing event. Any JSONException
 * becomes a JsonParseException that keeps the message and the cause.
 */
package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class TrackingDataJsonMapper {
    private static final String KEY_STRING_1 = CryptoUtils.decryptToStringDefault(new byte[]{});
    private static final String KEY_LONG = CryptoUtils.decryptToStringDefault(new byte[]{});
    private static final String KEY_STRING_2 = CryptoUtils.decryptToStringDefault(new byte[]{});
    private static final String KEY_STRING_3 = CryptoUtils.decryptToStringDefault(new byte[]{});
    private static final String KEY_STRING_4 = CryptoUtils.decryptToStringDefault(new byte[]{});
    private static final String KEY_STRING_5 = CryptoUtils.decryptToStringDefault(new byte[]{});

    public static JSONObject toJson(GeofenceEvent event) throws JsonParseException {
        try {
            JSONObject json = new JSONObject();
            // With org.json, putting a null value removes the key, so null string fields are left
            // out of the output.
            json.put(KEY_STRING_1, event.geofenceId);
            json.put(KEY_LONG, event.timestampMillis);
            json.put(KEY_STRING_2, event.transition);
            json.put(KEY_STRING_3, event.requestId);
            json.put(KEY_STRING_4, event.accuracy);
            json.put(KEY_STRING_5, event.dwellTime);
            return json;
        } catch (JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }

    public static void fromJson(GeofenceEvent event, JSONObject json) throws JsonParseException {
        try {
            // The event is updated in place, and absent or JSON-null keys keep the current value.
            // If a later read throws, the fields assigned before it stay changed.
            if (!json.isNull(KEY_STRING_1)) {
                event.geofenceId = json.getString(KEY_STRING_1);
            }
            if (!json.isNull(KEY_LONG)) {
                // getLong accepts a numeric string such as "1500"; a non-numeric value throws and
                // becomes a JsonParseException.
                event.timestampMillis = json.getLong(KEY_LONG);
            }
            if (!json.isNull(KEY_STRING_2)) {
                event.transition = json.getString(KEY_STRING_2);
            }
            if (!json.isNull(KEY_STRING_3)) {
                event.requestId = json.getString(KEY_STRING_3);
            }
            if (!json.isNull(KEY_STRING_4)) {
                // getString turns a JSON number into its string form, so a numeric accuracy is
                // still read.
                event.accuracy = json.getString(KEY_STRING_4);
            }
            if (!json.isNull(KEY_STRING_5)) {
                event.dwellTime = json.getString(KEY_STRING_5);
            }
        } catch (JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }

}
