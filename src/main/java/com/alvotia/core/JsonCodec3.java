package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonCodec3 {

    private static final String KEY_FIRST = StringDecoder.decryptToStringDefault(new byte[] {
           
    });
    private static final String KEY_SECOND = StringDecoder.decryptToStringDefault(new byte[] {
            
    });
    private static final String KEY_THIRD = StringDecoder.decryptToStringDefault(new byte[] {
            
    });

    /**
     * Converts the provided record into its JSON representation.
     *
     * @param object The record to be serialized.
     * @return A JSONObject containing the serialized data of the record.
     * @throws JsonParseException If an error occurs during the JSON serialization.
     */
    public static JSONObject toJson(SampleRecord object) throws JsonParseException {
        try {
            JSONObject json = new JSONObject();
            json.put(KEY_FIRST, object.firstValue);
            json.put(KEY_SECOND, object.secondValue);
            json.put(KEY_THIRD, object.thirdValue);
            return json;
        } catch (JSONException jsonException) {

            throw new JsonParseException("Failed to parse json: " + jsonException.getMessage(),
                    jsonException);
        }
    }

    /**
     * Populates the provided record with data from the given JSON representation.
     *
     * @param object The record to be populated.
     * @param json   The JSONObject containing the serialized data.
     * @throws JsonParseException If an error occurs during the JSON deserialization.
     */
    public static void fromJson(SampleRecord object, JSONObject json) throws JsonParseException {
        try {

            if (!json.isNull(KEY_FIRST)) {
                object.firstValue = json.getString(KEY_FIRST);
            }

            if (!json.isNull(KEY_SECOND)) {
                object.secondValue = json.getString(KEY_SECOND);
            }

            if (!json.isNull(KEY_THIRD)) {
                object.thirdValue = json.getString(KEY_THIRD);
            }

        } catch (JSONException jsonException) {

            throw new JsonParseException("Failed to parse json: " + jsonException.getMessage(),
                    jsonException);
        }
    }

}
