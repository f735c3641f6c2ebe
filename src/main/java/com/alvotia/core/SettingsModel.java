/*
 * Mutable JSON form of SdkOptions. The constructor copies each option into a public field,
 * toSettings builds SdkOptions back from those fields, and the JSON encoding is left to StateJson.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * Settings model for json serialization.
 */
public class SettingsModel implements JsonConvertible {

    public Integer level;
    /**
     * Holds the cache-enabled option, while visible holds the enabled option, so field names and
     * option names do not line up.
     */
    public Boolean enabled;
    public Boolean active;
    public Boolean visible;
    public Boolean flagged;

    /**
     * Leaves every field null, ready for fromJson.
     */
    public SettingsModel() {

    }

    public SettingsModel(@NonNull SdkOptions options) {
        this.level = options.getLimit();
        this.enabled = options.getCacheEnabled();
        this.active = options.getVerbose();
        this.visible = options.getEnabled();
        this.flagged = options.getStrict();
    }

    public SettingsModel(JSONObject jsonObject) throws JsonParseException {
        fromJson(jsonObject);
    }

    public SdkOptions toSettings() {
        return new SdkOptions.Builder()
                .setEnabled(visible)
                .setLimit(level)
                .setCacheEnabled(enabled)
                .setVerbose(active)
                .setStrict(flagged)
                .build();
    }

    @Override
    public void fromJson(JSONObject jsonObject) throws JsonParseException {
        StateJson.fromJson(this, jsonObject);
    }

    @Override
    public JSONObject toJson() throws JsonParseException {
        return StateJson.toJson(this);
    }

}
