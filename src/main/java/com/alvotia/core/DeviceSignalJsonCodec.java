package com.alvotia.core;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceSignalJsonCodec {

    private static final String keySequenceNumber = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String keyTimestampMillis = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String keyDeviceId = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String keySessionId = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String keyStartTime = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String keyEndTime = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String keyDurationMillis = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String keyNetworkType = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String keyCarrier = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String keyLocale = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String keyGpsProvider = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String keyGpsVersion = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String keyGpsAccuracy = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String keyBatteryLevel = StringDecoder.decryptToStringDefault(new byte[]{});


    public static JSONObject toJson(@NonNull DeviceSignalModel signal) throws JsonParseException {
        JSONObject json = new JSONObject();
        try {
            json.put(keySequenceNumber, signal.sequenceNumber);
            json.put(keyTimestampMillis, signal.timestampMillis);
            json.put(keyDeviceId, signal.deviceId);
            json.put(keySessionId, signal.sessionId);
            json.put(keyStartTime, signal.startTime);
            json.put(keyEndTime, signal.endTime);
            json.put(keyDurationMillis, signal.durationMillis);
            json.put(keyNetworkType, signal.networkType);
            json.put(keyCarrier, signal.carrier);
            json.put(keyLocale, signal.locale);
            json.put(keyGpsProvider, signal.gpsProvider);
            json.put(keyGpsVersion, signal.gpsVersion);
            json.put(keyGpsAccuracy, signal.gpsAccuracy);
            json.put(keyBatteryLevel, signal.batteryLevel);
        } catch (JSONException exception) {
            throw new JsonParseException("Failed to parse json: " + exception.getMessage(), exception);
        }
        return json;
    }


    public static void fillFromJson(@NonNull DeviceSignalModel signal, @NonNull JSONObject json) throws JsonParseException {
        try {
            if (!json.isNull(keySequenceNumber)) {
                signal.sequenceNumber = json.getLong(keySequenceNumber);
            }
            if (!json.isNull(keyTimestampMillis)) {
                signal.timestampMillis = json.getLong(keyTimestampMillis);
            }
            if (!json.isNull(keyDeviceId)) {
                signal.deviceId = json.getString(keyDeviceId);
            }
            if (!json.isNull(keySessionId)) {
                signal.sessionId = json.getString(keySessionId);
            }
            if (!json.isNull(keyStartTime)) {
                signal.startTime = json.getLong(keyStartTime);
            }
            if (!json.isNull(keyEndTime)) {
                signal.endTime = json.getLong(keyEndTime);
            }
            if (!json.isNull(keyDurationMillis)) {
                signal.durationMillis = json.getLong(keyDurationMillis);
            }
            if (!json.isNull(keyNetworkType)) {
                signal.networkType = json.getString(keyNetworkType);
            }
            if (!json.isNull(keyCarrier)) {
                signal.carrier = json.getString(keyCarrier);
            }
            if (!json.isNull(keyLocale)) {
                signal.locale = json.getString(keyLocale);
            }
            if (!json.isNull(keyGpsProvider)) {
                signal.gpsProvider = json.getString(keyGpsProvider);
            }
            if (!json.isNull(keyGpsVersion)) {
                signal.gpsVersion = json.getString(keyGpsVersion);
            }
            if (!json.isNull(keyGpsAccuracy)) {
                signal.gpsAccuracy = json.getInt(keyGpsAccuracy);
            }
            if (!json.isNull(keyBatteryLevel)) {
                signal.batteryLevel = json.getInt(keyBatteryLevel);
            }
        } catch (JSONException exception) {
            throw new JsonParseException("Failed to parse json: " + exception.getMessage(), exception);
        }
    }
}
