package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class SignalJsonCodec {

    private static final String keyRadioType = StringDecoder.decryptToStringDefault(new byte[] {});
    private static final String keyMobileCountryCode = StringDecoder.decryptToStringDefault(new byte[] {});
    private static final String keyMobileNetworkCode = StringDecoder.decryptToStringDefault(new byte[] {});
    private static final String keyLocationAreaCode = StringDecoder.decryptToStringDefault(new byte[] {});
    private static final String keyCellId = StringDecoder.decryptToStringDefault(new byte[] {});

    private static final String keySignalStrength = StringDecoder.decryptToStringDefault(new byte[] {});

    public static void fromJson(CellTowerInfo obj, JSONObject json) throws JsonParseException {
        try {
            if (!json.isNull(keyRadioType)) {
                obj.radioType = json.getString(keyRadioType);
            }
            if (!json.isNull(keyMobileCountryCode)) {
                obj.mobileCountryCode = json.getInt(keyMobileCountryCode);
            }
            if (!json.isNull(keyMobileNetworkCode)) {
                obj.mobileNetworkCode = json.getInt(keyMobileNetworkCode);
            }
            if (!json.isNull(keyLocationAreaCode)) {
                obj.locationAreaCode = json.getInt(keyLocationAreaCode);
            }
            if (!json.isNull(keyCellId)) {
                obj.cellId = json.getInt(keyCellId);
            }
            if (!json.isNull(keySignalStrength)) {
                obj.signalStrength = json.getInt(keySignalStrength);
            }
        } catch (JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }

    public static JSONObject toJson(CellTowerInfo obj) throws JsonParseException {
        try {
            JSONObject json = new JSONObject();
            json.put(keyRadioType, obj.radioType);
            json.put(keyMobileCountryCode, obj.mobileCountryCode);
            json.put(keyMobileNetworkCode, obj.mobileNetworkCode);
            json.put(keyLocationAreaCode, obj.locationAreaCode);
            json.put(keyCellId, obj.cellId);
            json.put(keySignalStrength, obj.signalStrength);
            return json;
        } catch (JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
