/*
 * Converts a Size's width and height to and from a JSONObject under two key strings from
 * StringDecoder, rethrowing any JSONException as JsonParseException.
 */
package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class PairJsonCodec2 {
    private static final String keyX = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String keyY = StringDecoder.decryptToStringDefault(new byte[]{});

    /**
     * Transform Size to JSON representation
     *
     * @return JSONObject instance
     */
    public static JSONObject toJson(Size size) throws JsonParseException {
        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject();

            // A NaN or infinite value makes put throw, and that failure is rethrown as
            // JsonParseException.
            jsonObject.put(keyX, size.width);

            jsonObject.put(keyY, size.height);
        } catch (JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }

        return jsonObject;
    }

    /**
     * Updates the given Size in place. A missing or JSON-null key leaves that field as it was, a
     * non-numeric value throws, and doubles are narrowed to float.
     */
    public static void fromJson(Size size, JSONObject jsonObject) throws JsonParseException {
        try {
            if (!jsonObject.isNull(keyX)) {
                size.width = (float) jsonObject.getDouble(keyX);
            }

            if (!jsonObject.isNull(keyY)) {
                size.height = (float) jsonObject.getDouble(keyY);
            }
        } catch (JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
