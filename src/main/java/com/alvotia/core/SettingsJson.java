/*
 * Converts the count and three flags of a FlagsRecord to and from a JSON object. It uses four key
 * strings, and any JSONException is rethrown as JsonParseException. The keys and fields pair off
 * crosswise: firstFlagKey holds flagTwo, secondFlagKey holds flagThree and thirdFlagKey holds
 * flagOne. Both directions use the same pairing, so a round trip keeps each value in its field.
 */
package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class SettingsJson {
    private static final String intKey = StringDecoder.decode(new byte[]{});
    private static final String firstFlagKey = StringDecoder.decode(new byte[]{});
    private static final String secondFlagKey = StringDecoder.decode(new byte[]{});
    private static final String thirdFlagKey = StringDecoder.decode(new byte[]{});

    public static JSONObject toJson(FlagsRecord settings) throws JsonParseException {
        try {
            JSONObject json = new JSONObject();
            json.put(intKey, settings.count);
            json.put(firstFlagKey, settings.flagTwo);
            json.put(secondFlagKey, settings.flagThree);
            json.put(thirdFlagKey, settings.flagOne);

            return json;
        } catch (JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }

    public static void fromJson(FlagsRecord settings, JSONObject json) throws JsonParseException {
        try {
            // A missing or null key leaves the field's current value in place, so partial JSON
            // updates only the fields it carries.
            if (!json.isNull(intKey)) {
                settings.count = json.getInt(intKey);
            }

            if (!json.isNull(firstFlagKey)) {
                settings.flagTwo = json.getBoolean(firstFlagKey);
            }

            if (!json.isNull(secondFlagKey)) {
                settings.flagThree = json.getBoolean(secondFlagKey);
            }

            if (!json.isNull(thirdFlagKey)) {
                settings.flagOne = json.getBoolean(thirdFlagKey);
            }
        } catch (JSONException e) {
            // A value of the wrong type, such as a non-boolean under a flag key, makes the getter
            // throw, and the error surfaces here wrapped.
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
