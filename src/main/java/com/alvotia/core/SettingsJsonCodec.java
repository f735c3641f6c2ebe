package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class SettingsJsonCodec {
    private static final String keyFirst = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String keySecond = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String keyThird = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String keyFourth = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String keyFifth = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String keySixth = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String keySeventh = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String keyEighth = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String keyNinth = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String keyTenth = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String keyEleventh = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String keyTwelfth = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String keyThirteenth = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String keyFourteenth = StringDecoder.decryptToStringDefault(new byte[]{});

    public static JSONObject toJson(AddressWrapper data) throws JsonParseException {
        JSONObject obj;
        try {
            obj = new JSONObject();
            obj.put(keyFirst, data.first);
            obj.put(keySecond, data.second);
            obj.put(keyThird, data.third);
            obj.put(keyFourth, data.fourth);
            obj.put(keyFifth, data.fifth);
            obj.put(keySixth, data.sixth);
            obj.put(keySeventh, data.seventh);
            obj.put(keyEighth, data.eighth);
            obj.put(keyNinth, data.ninth);
            obj.put(keyTenth, data.tenth);
            obj.put(keyEleventh, data.eleventh);
            obj.put(keyTwelfth, data.twelfth);
            obj.put(keyThirteenth, data.thirteenth);
            obj.put(keyFourteenth, data.fourteenth);
            return obj;
        } catch (JSONException jsonEx) {
            throw new JsonParseException("Failed to parse json: " + jsonEx.getMessage(), jsonEx);
        }
    }

    public static void fromJson(final AddressWrapper data, JSONObject obj) throws JsonParseException {
        try {
            if (!obj.isNull(keyFirst)) {
                data.first = obj.getString(keyFirst);
            }
            if (!obj.isNull(keySecond)) {
                data.second = obj.getString(keySecond);
            }
            if (!obj.isNull(keyThird)) {
                data.third = obj.getString(keyThird);
            }
            if (!obj.isNull(keyFourth)) {
                data.fourth = obj.getString(keyFourth);
            }
            if (!obj.isNull(keyFifth)) {
                data.fifth = obj.getString(keyFifth);
            }
            if (!obj.isNull(keySixth)) {
                data.sixth = obj.getString(keySixth);
            }
            if (!obj.isNull(keySeventh)) {
                data.seventh = obj.getString(keySeventh);
            }
            if (!obj.isNull(keyEighth)) {
                data.eighth = obj.getString(keyEighth);
            }
            if (!obj.isNull(keyNinth)) {
                data.ninth = obj.getString(keyNinth);
            }
            if (!obj.isNull(keyTenth)) {
                data.tenth = obj.getString(keyTenth);
            }
            if (!obj.isNull(keyEleventh)) {
                data.eleventh = obj.getDouble(keyEleventh);
            }
            if (!obj.isNull(keyTwelfth)) {
                data.twelfth = obj.getDouble(keyTwelfth);
            }
            if (!obj.isNull(keyThirteenth)) {
                data.thirteenth = obj.getString(keyThirteenth);
            }
            if (!obj.isNull(keyFourteenth)) {
                data.fourteenth = obj.getBoolean(keyFourteenth);
            }
        } catch (JSONException jsonEx) {
            throw new JsonParseException("Failed to parse json: " + jsonEx.getMessage(), jsonEx);
        }
    }
}
