package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonMapper {
    private static final String jsonKeyOne = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String jsonKeyTwo = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String jsonKeyThree = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String jsonKeyFour = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String jsonKeyFive = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String jsonKeySix = StringDecoder.decryptToStringDefault(new byte[]{});

    public static JSONObject toJson(ReportRecord record) throws JsonParseException {
        try {
            JSONObject object = new JSONObject();
            object.put(jsonKeyOne, record.textA);
            object.put(jsonKeyTwo, record.textB);
            object.put(jsonKeyThree, record.textC);
            object.put(jsonKeyFour, record.textD);
            if (record.location != null) {
                object.put(jsonKeyFive, record.location.toJson());
            }

            if (record.network != null) {
                object.put(jsonKeySix, record.network.toJson());
            }

            return object;
        } catch (JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }

    public static void fromJson(ReportRecord record, JSONObject object) throws JsonParseException {
        try {
            if (!object.isNull(jsonKeyOne)) {
                record.textA = object.getString(jsonKeyOne);
            }

            if (!object.isNull(jsonKeyTwo)) {
                record.textB = object.getString(jsonKeyTwo);
            }

            if (!object.isNull(jsonKeyThree)) {
                record.textC = object.getString(jsonKeyThree);
            }

            if (!object.isNull(jsonKeyFour)) {
                record.textD = object.getString(jsonKeyFour);
            }

            if (!object.isNull(jsonKeyFive)) {
                record.location = new NestedInfo();
                record.location.fromJson(object.getJSONObject(jsonKeyFive));
            }

            if (!object.isNull(jsonKeySix)) {
                record.network = new DeviceInfo();
                record.network.fromJson(object.getJSONObject(jsonKeySix));
            }

        } catch (JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
