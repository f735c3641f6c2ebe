package com.alvotia.core;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DeviceSignalModel implements JsonConvertible {

    public Long sequenceNumber;
    public Long timestampMillis;
    public String deviceId;
    public String sessionId;

    public Long startTime;
    public Long endTime;
    public Long durationMillis;
    public String networkType;
    public String carrier;
    public String locale;
    public Integer batteryLevel;

    public String gpsProvider;
    public String gpsVersion;
    public Integer gpsAccuracy;

    public DeviceSignalModel() {
    }

    public DeviceSignalModel(SessionRecord3 record) {
        sequenceNumber = record.getTag();
        timestampMillis = record.getCount();
        deviceId = record.getLabel();
        sessionId = record.getNote();
        startTime = record.getStartTime();
        endTime = record.getDuration();
        durationMillis = record.getEndTime();
        networkType = record.getOwner();
        carrier = record.getTagValue();
        locale = record.getPriority();
        batteryLevel = record.getPriorityValue();

        InstallSource installSource = record.getConfig();
        if (installSource != null) {
            gpsProvider = installSource.getInstallingPackage();
            gpsVersion = installSource.getInitiatingPackage();
            gpsAccuracy = installSource.getPackageSource();
        }
    }

    public DeviceSignalModel(@NonNull JSONObject json) throws JsonParseException {
        this();
        fromJson(json);
    }

    public static Map<String, Serializable> toMap(SessionRecord3 record) {
        Map<String, Serializable> fields = new HashMap<>();

        if (record != null) {
            MapUtils.putIfNotNull(fields, MapKeys.keyDeviceId, record.getTag());
            MapUtils.putIfNotNull(fields, MapKeys.keyInstallId, record.getCount());
            MapUtils.putIfNotNull(fields, MapKeys.keySessionToken, record.getLabel());
            MapUtils.putIfNotNull(fields, MapKeys.keyAppVersion, record.getNote());
            MapUtils.putIfNotNull(fields, MapKeys.keyPlatform, record.getStartTime());
            MapUtils.putIfNotNull(fields, MapKeys.keyLocale, record.getDuration());
            MapUtils.putIfNotNull(fields, MapKeys.keyTimezone, record.getEndTime());
            MapUtils.putIfNotNull(fields, MapKeys.keyNetwork, record.getOwner());
            MapUtils.putIfNotNull(fields, MapKeys.keyOsVersion, record.getPriority());

            try {
                String model = record.getTagValue() != null ? CryptoUtils.encryptSimple(record.getTagValue()) : null;
                MapUtils.putIfNotNull(fields, MapKeys.keyModel, model);
            } catch (GeneralSecurityException e) {
                // Value will not be set.
            }

            fields.putAll(SignalRecord.toMap(record.getConfig()));
        }

        return fields;
    }

    public SessionRecord3 toRecord() {
        InstallSource installSource = new InstallSource(gpsProvider, gpsVersion, gpsAccuracy);
        return new SessionRecord3.Builder()
                .setTag(sequenceNumber)
                .setCount(timestampMillis)
                .setLabel(deviceId)
                .setNote(sessionId)
                .setStartTime(startTime)
                .setDuration(endTime)
                .setEndTime(durationMillis)
                .setOwner(networkType)
                .setTagValue(carrier)
                .setPriority(locale)
                .setConfig(installSource)
                .setPriorityValue(batteryLevel)
                .build();
    }

    @Override
    public void fromJson(JSONObject jsonObject) throws JsonParseException {
        DeviceSignalJsonCodec.fillFromJson(this, jsonObject);
    }

    @Override
    public JSONObject toJson() throws JsonParseException {
        return DeviceSignalJsonCodec.toJson(this);
    }
}
