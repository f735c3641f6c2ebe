package com.alvotia.core;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FlagsRecord implements JsonConvertible {
    public boolean flagOne;
    public boolean flagTwo;
    public boolean flagThree;
    public int count;

    public FlagsRecord() {}

    private FlagsRecord(@NonNull ScanOptions options) {
        this.flagOne = options.isCached();
        this.flagTwo = options.isEnabled();
        this.flagThree = options.isVisible();
        this.count = options.getPriority();
    }

    private FlagsRecord(@NonNull JSONObject json) throws JsonParseException {
        this();
        this.fromJson(json);
    }

    private ScanOptions toModel() {
        return new ScanOptions(count, flagTwo, flagThree, flagOne);
    }

    public static JSONObject toJson(@NonNull ScanOptions definitions) throws JsonParseException {
        return new FlagsRecord(definitions).toJson();
    }

    public static ScanOptions fromJson3(JSONObject rules) throws JsonParseException {
        return new FlagsRecord(rules).toModel();
    }

    private Map<String, Serializable> buildMap() {
        Map<String, Serializable> installedAppsMap = new HashMap<>();

        installedAppsMap.put(StringConstants15.FIRST, flagOne);
        installedAppsMap.put(StringConstants15.SECOND, flagTwo);
        installedAppsMap.put(StringConstants15.THIRD, flagThree);
        installedAppsMap.put(StringConstants15.FOURTH, count);

        return installedAppsMap;
    }

    public static Map<String, Serializable> toMap(@NonNull ScanOptions installedAppsDefinitions) {
        return new FlagsRecord(installedAppsDefinitions).buildMap();
    }

    @Override
    public void fromJson(JSONObject json) throws JsonParseException {
        SettingsJson.fromJson(this, json);
    }

    @Override
    public JSONObject toJson() throws JsonParseException {
        return SettingsJson.toJson(this);
    }
}
