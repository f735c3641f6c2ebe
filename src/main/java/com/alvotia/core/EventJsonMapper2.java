package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventJsonMapper2 {
    private static final String idKey = CryptoUtils.decryptToStringDefault(new byte[] {});

    private static final String typeKey = CryptoUtils.decryptToStringDefault(new byte[] {});

    private static final String sourceKey = CryptoUtils.decryptToStringDefault(new byte[] {});

    private static final String timestampKey = CryptoUtils.decryptToStringDefault(new byte[] {});

    private static final String durationKey = CryptoUtils.decryptToStringDefault(new byte[] {});

    private static final String payloadKey = CryptoUtils.decryptToStringDefault(new byte[] {});

    private static final String deviceInfoKey = CryptoUtils.decryptToStringDefault(new byte[] {});

    private static final String startKey = CryptoUtils.decryptToStringDefault(new byte[] {});

    private static final String regionKey = CryptoUtils.decryptToStringDefault(new byte[] {});

    private static final String countryKey = CryptoUtils.decryptToStringDefault(new byte[] {});

    private static final String elapsedKey = CryptoUtils.decryptToStringDefault(new byte[] {});

    private static final String versionKey = CryptoUtils.decryptToStringDefault(new byte[] {});

    private static final String labelKey = CryptoUtils.decryptToStringDefault(new byte[] {});

    public static JSONObject toJson(DeviceRecord2 record) throws JsonParseException {
        try {
            JSONObject json = new JSONObject();

            json.put(idKey, record.token);
            json.put(typeKey, record.sessionId);
            json.put(sourceKey, record.userId);
            json.put(timestampKey, record.timestampMillis);
            json.put(durationKey, record.durationMillis);
            json.put(payloadKey, record.carrier);

            EventRecord deviceInfo = record.eventRecord;
            if (deviceInfo != null) {
                json.put(deviceInfoKey, deviceInfo.getTextD());
            }

            json.put(startKey, record.sequence);
            json.put(regionKey, record.appVersion);
            json.put(countryKey, record.locale);
            json.put(elapsedKey, record.batteryLevel);
            json.put(versionKey, record.osVersion);
            json.put(labelKey, record.model);

            return json;
        } catch (JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }

    public static void populateFromJson(DeviceRecord2 record, JSONObject json) throws JsonParseException {
        try {
            if (!json.isNull(idKey)) {
                record.token = json.getString(idKey);
            }
            if (!json.isNull(typeKey)) {
                record.sessionId = json.getString(typeKey);
            }
            if (!json.isNull(sourceKey)) {
                record.userId = json.getString(sourceKey);
            }
            if (!json.isNull(timestampKey)) {
                record.timestampMillis = json.getLong(timestampKey);
            }
            if (!json.isNull(durationKey)) {
                record.durationMillis = json.getLong(durationKey);
            }
            if (!json.isNull(payloadKey)) {
                record.carrier = json.getString(payloadKey);
            }
            if (!json.isNull(deviceInfoKey)) {
                EventRecord deviceInfo = new EventRecord();
                record.eventRecord = deviceInfo;

                deviceInfo.fromJson(json.getJSONObject(deviceInfoKey));
            }
            if (!json.isNull(startKey)) {
                record.sequence = json.getLong(startKey);
            }
            if (!json.isNull(regionKey)) {
                record.appVersion = json.getString(regionKey);
            }
            if (!json.isNull(countryKey)) {
                record.locale = json.getString(countryKey);
            }
            if (!json.isNull(elapsedKey)) {
                record.batteryLevel = json.getLong(elapsedKey);
            }
            if (!json.isNull(versionKey)) {
                record.osVersion = json.getString(versionKey);
            }
            if (!json.isNull(labelKey)) {
                record.model = json.getString(labelKey);
            }
        } catch (JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
