/*
 * Converts a SampleStats count and timestamp to and from JSON under two keys decoded by
 * CryptoUtils at class load. fromJson sets a field only when its key is present and not JSON null,
 * leaving the existing value otherwise; any JSONException in either direction is rethrown as
 * JsonParseException carrying the original as its cause.
 */
package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class WpJsonMapper {

    private static final String typeKey = CryptoUtils.decryptToStringDefault(new byte[]{});
    private static final String timestampKey = CryptoUtils.decryptToStringDefault(new byte[]{});

    public static JSONObject toJson(SampleStats sampleStats) throws com.alvotia.core.JsonParseException {
        try {
            JSONObject json = new JSONObject();
            // Both fields are always written, so toJson output always carries both keys.
            json.put(typeKey, sampleStats.count);
            json.put(timestampKey, sampleStats.timestamp);
            return json;
        } catch (JSONException ex) {
            throw new com.alvotia.core.JsonParseException(
                    "Failed to parse json: " + ex.getMessage(), ex);
        }
    }

    public static void fromJson(SampleStats target, JSONObject json) throws com.alvotia.core.JsonParseException {
        try {
            if (!json.isNull(typeKey)) {
                // If the value here cannot be read as an int, JSONException is raised before the
                // timestamp step, and the target is left unchanged.
                target.count = json.getInt(typeKey);
            }

            // A failure at this step leaves count already assigned, so the target can end up
            // partly updated.
            if (!json.isNull(timestampKey)) {
                target.timestamp = json.getLong(timestampKey);
            }

        } catch (JSONException ex) {
            throw new com.alvotia.core.JsonParseException(
                    "Failed to parse json: " + ex.getMessage(), ex);
        }
    }
}
