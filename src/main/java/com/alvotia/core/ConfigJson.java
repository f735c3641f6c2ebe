/*
 * Maps the ten fields of ConfigModel to and from a JSONObject, using key names that
 * CryptoUtils.decryptToStringDefault produces once when the class loads. toJson writes every
 * field, while fromJson copies back only keys that are present and non-null, so missing keys keep
 * the model's current values. Any JSONException in either direction is rethrown as
 * JsonParseException, with the original as its cause.
 */
package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigJson {
    /**
     * Key names are resolved in static initializers and shared by toJson and fromJson, so a field
     * round-trips only if both methods use the same constant for it.
     */
    private static final String configKey1 = CryptoUtils.decryptToStringDefault(new byte[]{});
    private static final String configKey2 = CryptoUtils.decryptToStringDefault(new byte[]{});
    private static final String configKey3 = CryptoUtils.decryptToStringDefault(new byte[]{});
    private static final String configKey4 = CryptoUtils.decryptToStringDefault(new byte[]{});
    private static final String configKey5 = CryptoUtils.decryptToStringDefault(new byte[]{});
    private static final String configKey6 = CryptoUtils.decryptToStringDefault(new byte[]{});
    private static final String configKey7 = CryptoUtils.decryptToStringDefault(new byte[]{});
    private static final String configKey8 = CryptoUtils.decryptToStringDefault(new byte[]{});
    private static final String configKey9 = CryptoUtils.decryptToStringDefault(new byte[]{});
    private static final String configKey10 = CryptoUtils.decryptToStringDefault(new byte[]{});

    public static JSONObject toJson(ConfigModel model) throws JsonParseException {
        try {
            JSONObject jsonObject = new JSONObject();

            // org.json's put removes the mapping when the value is null, so a null text field is
            // left out of the object rather than written as JSON null.
            jsonObject.put(configKey1, model.configKey1);

            jsonObject.put(configKey2, model.configKey2);

            jsonObject.put(configKey3, model.configKey3);

            jsonObject.put(configKey4, model.configKey4);

            jsonObject.put(configKey5, model.configKey5);

            jsonObject.put(configKey6, model.configKey6);

            jsonObject.put(configKey7, model.configKey7);

            jsonObject.put(configKey8, model.configKey8);

            jsonObject.put(configKey9, model.configKey9);

            jsonObject.put(configKey10, model.configKey10);

            return jsonObject;
        } catch (JSONException ex) {
            throw new JsonParseException("Failed to parse json: " + ex.getMessage(), ex);
        }
    }

    public static void fromJson(ConfigModel model, JSONObject jsonObject) throws JsonParseException {
        try {
            // isNull is true both for a missing key and for a JSON null, so either case leaves the
            // field untouched; getString turns a number such as 5 into "5".
            if(!jsonObject.isNull(configKey1)) {
                model.configKey1 = jsonObject.getString(configKey1);
            }

            if(!jsonObject.isNull(configKey2)) {
                model.configKey2 = jsonObject.getString(configKey2);
            }

            if(!jsonObject.isNull(configKey3)) {
                // getInt coerces numeric strings, so "42" yields 42, while a non-numeric value
                // throws; fields assigned above stay changed, so a failure leaves the model partly
                // updated.
                model.configKey3 = jsonObject.getInt(configKey3);
            }

            if(!jsonObject.isNull(configKey4)) {
                model.configKey4 = jsonObject.getInt(configKey4);
            }

            if(!jsonObject.isNull(configKey5)) {
                model.configKey5 = jsonObject.getBoolean(configKey5);
            }

            if(!jsonObject.isNull(configKey6)) {
                model.configKey6 = jsonObject.getBoolean(configKey6);
            }

            if(!jsonObject.isNull(configKey7)) {
                model.configKey7 = jsonObject.getLong(configKey7);
            }

            if(!jsonObject.isNull(configKey8)) {
                model.configKey8 = jsonObject.getString(configKey8);
            }

            if(!jsonObject.isNull(configKey9)) {
                model.configKey9 = jsonObject.getString(configKey9);
            }

            if(!jsonObject.isNull(configKey10)) {
                model.configKey10 = jsonObject.getBoolean(configKey10);
            }
        } catch (JSONException ex) {
            throw new JsonParseException("Failed to parse json: " + ex.getMessage(), ex);
        }
    }
}
