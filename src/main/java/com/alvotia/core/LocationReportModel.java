package com.alvotia.core;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LocationReportModel implements JsonConvertible {
    public OptionsSnapshot sample;
    public long sampleTimestamp;
    public ProfileRecord3 wifiData;
    public boolean screenOn;
    public Boolean airplaneMode;

    public LocationReportModel() {
    }

    public LocationReportModel(@NonNull SessionConfig record) {
        LocationSnapshot sample = record.getWindow();
        if (sample != null) {
            this.sample = new OptionsSnapshot(sample);
            sampleTimestamp = sample.getTime();
        }
        if (record.getPolicy() != null) {
            wifiData = new ProfileRecord3(record.getPolicy());
        }
        screenOn = record.isEnabled();
        airplaneMode = record.getLimit();
    }

    public LocationReportModel(@NonNull JSONObject json) throws JsonParseException {
        this();
        fromJson(json);
    }

    public SessionConfig toRecord() {
        SessionConfig.Builder builder = new SessionConfig.Builder()
                .withEnabled(screenOn)
                .withLimit(airplaneMode);

        LocationSnapshot.Builder sampleBuilder = sample != null ? sample.toBuilder() : new LocationSnapshot.Builder();
        builder.withWindow(sampleBuilder.setTime(sampleTimestamp).build());

        if (wifiData != null) {
            builder.withPolicy(wifiData.toAddressData());
        }

        return builder.build();
    }

    @Override
    public void fromJson(JSONObject jsonObject) throws JsonParseException {
        SessionJsonMapper.fromJson(this, jsonObject);
    }

    @Override
    public JSONObject toJson() throws JsonParseException {
        return SessionJsonMapper.toJson(this);
    }

    public Map<String, Serializable> toMap() {
        Map<String, Serializable> map = new HashMap<>();

        map.put(StringConstants2.FIFTH_VALUE, sampleTimestamp);
        map.put(StringConstants2.THIRTEENTH_VALUE, screenOn);

        if (sample != null) {
            map.put(StringConstants2.FIRST_VALUE, new HashMap<>(sample.toMap()));
        }
        if (wifiData != null) {
            map.put(StringConstants2.SIXTH_VALUE, new HashMap<>(wifiData.toMap()));
        }
        MapUtils.putIfNotNull(map, StringConstants2.FIFTEENTH_VALUE, airplaneMode);

        return map;
    }
}
