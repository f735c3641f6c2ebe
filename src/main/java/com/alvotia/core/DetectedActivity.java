package com.alvotia.core;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DetectedActivity implements JsonConvertible {
    public long timestamp;
    public String activityType;
    public int confidence;

    public DetectedActivity() {
    }

    public DetectedActivity(@NonNull JSONObject json) throws JsonParseException {
        this();
        fromJson(json);
    }

    public DetectedActivity(@NonNull ScanConfig snapshot) {
        activityType = nameFromType(snapshot.getMaxAttempts());
        confidence = snapshot.getJitterPercent();
        timestamp = snapshot.getTimeoutMillis();
    }

    @Override public JSONObject toJson() throws JsonParseException {
        return CacheEntryJsonCodec.toJson(this);
    }

    @Override public void fromJson(JSONObject json) throws JsonParseException {
        CacheEntryJsonCodec.fromJson(this, json);
    }

    public Map<String, Serializable> toMap() {
        Map<String, Serializable> map = new HashMap<>();
        MapUtils.putIfNotNull(map, StringTableExt.headerKey, activityType);
        map.put(StringTableExt.sessionKey, confidence);
        map.put(StringTableExt.tokenKey, timestamp);
        return map;
    }

    public ScanConfig toSnapshot() {
        return new ScanConfig.Builder()
                .setMaxAttempts(typeFromName(activityType))
                .setJitterPercent(confidence)
                .setTimeoutMillis(timestamp)
                .build();
    }

    // Maps a numeric activity type to its name; unmapped codes fall back to the default name.
    public static String nameFromType(int type) {
        switch(type) {
            case 0:
                return StringTableExt.userKey;
            case 1:
                return StringTableExt.deviceKey;
            case 2:
                return StringTableExt.apiKey;
            case 3:
                return StringTableExt.endpointKey;
            case 4:
            case 6:
            default:
                return StringTableExt.regionKey;
            case 5:
                return StringTableExt.versionKey;
            case 7:
                return StringTableExt.nonceKey;
            case 8:
                return StringTableExt.saltKey;
        }
    }

    public static int typeFromName(String type) {
        if (type == null)
            return 4;
        switch (type) {
            case "in_vehicle":
                return 0;
            case "on_bicycle":
                return 1;
            case "on_foot":
                return 2;
            case "still":
                return 3;
            case "tilting":
                return 5;
            case "walking":
                return 7;
            case "running":
                return 8;
            case "unknown":
            default:
                return 4;
        }
    }
}
