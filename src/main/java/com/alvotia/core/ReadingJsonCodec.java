package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility class to map {@link LocationData2} to and from json
 */
public final class ReadingJsonCodec {

    private static final String keyFirst = CryptoUtils.decryptToStringDefault(new byte[] {});

    private static final String keySecond = CryptoUtils.decryptToStringDefault(new byte[] {});

    private static final String keyThird = CryptoUtils.decryptToStringDefault(new byte[] {});


    /**
     * Map an {@link LocationData2} to Json
     * @param origin {@link LocationData2} to be mapped to json
     * @return {@link JSONObject} with the proper json field names
     */
    public static JSONObject toJson(LocationData2 origin) throws JsonParseException {
        try {
            @SuppressWarnings("CheckStyle") JSONObject json = new JSONObject();
            json.put(keyFirst, origin.accuracy);
            json.put(keySecond, origin.longitude);
            json.put(keyThird, origin.latitude);

            return json;
        } catch (JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }

    /**
     * Fill an {@link LocationData2} with data parsed from json data
     * @param origin {@link LocationData2} to be filled
     * @param json json with the data to fill the {@link LocationData2}
     */
    public static void fromJson(LocationData2 origin, JSONObject json) throws JsonParseException {
        try {
            if (!json.isNull(keyFirst)) {
                origin.accuracy = (float) json.getDouble(keyFirst);
            }
            if (!json.isNull(keySecond)) {
                origin.longitude = (float) json.getDouble(keySecond);
            }
            if (!json.isNull(keyThird)) {
                origin.latitude = json.getDouble(keyThird);
            }
        } catch (JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
