/*
 * Converts the two integer fields of a JsonSettings object to and from a JSONObject, under two key
 * strings that StringDecoder produces once when the class loads. toJson writes both fields, while
 * fromJson reads back only keys that are present and not JSON null and leaves the other field
 * unchanged. A JSONException in either direction is rethrown as JsonParseException.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public final class PairJsonMapper {

    private static final String PRIMARY_VALUE_KEY = StringDecoder.decryptToStringDefault(
            new byte[]{
            });

    private static final String SECONDARY_VALUE_KEY = StringDecoder.decryptToStringDefault(
            new byte[]{
            });

    @NonNull
    public static JSONObject toJson(@NonNull JsonSettings jsonSettings) throws JsonParseException {
        try {
            JSONObject json = new JSONObject();

            json.put(PRIMARY_VALUE_KEY, jsonSettings.primaryValue);
            json.put(SECONDARY_VALUE_KEY, jsonSettings.secondaryValue);

            return json;
        } catch (JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }

    public static void fromJson(@NonNull JsonSettings jsonSettings, @NonNull JSONObject json) throws JsonParseException {
        try {
            if (!json.isNull(PRIMARY_VALUE_KEY)) {
                // getInt also takes a double or a numeric string and truncates it, so a stored 2.9
                // reads back as 2; a non-numeric value throws.
                jsonSettings.primaryValue = json.getInt(PRIMARY_VALUE_KEY);
            }
            if (!json.isNull(SECONDARY_VALUE_KEY)) {
                jsonSettings.secondaryValue = json.getInt(SECONDARY_VALUE_KEY);
            }

        } catch (JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
