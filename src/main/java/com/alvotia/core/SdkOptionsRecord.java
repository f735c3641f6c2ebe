package com.alvotia.core;

import androidx.annotation.NonNull;

import com.alvotia.AlvotiaOptions;

import java.util.Map;

import org.json.JSONObject;

public class SdkOptionsRecord implements JsonConvertible {

    public String appId;
    public Boolean visitsEnabledByDefault;
    public Boolean screenTrackingEnabled;
    public Boolean privacyConsentRequired;
    public Boolean logEnabled;
    public Boolean backgroundWakeupEnabled;
    public Boolean installedAppsCollectionEnabled;


    public SdkOptionsRecord() {
    }


    public SdkOptionsRecord(@NonNull AlvotiaOptions options) {
        this.appId = options.getAppId();
        this.visitsEnabledByDefault = options.isVisitsEnabledByDefault();
        this.screenTrackingEnabled = options.isScreenTrackingEnabled();
        this.privacyConsentRequired = options.isPrivacyConsentRequired();
        this.logEnabled = options.isLogEnabled();
        this.backgroundWakeupEnabled = options.isBackgroundWakeupEnabled();
        this.installedAppsCollectionEnabled = options.isInstalledAppsCollectionEnabled();
    }


    public SdkOptionsRecord(@NonNull Map<String, Object> loadedValues, boolean useInloco) {
        this.appId = MapUtils.getString(loadedValues, useInloco ? "inloco_app_id" : "alvotia_app_id");
        this.visitsEnabledByDefault = MapUtils.getBoolean(loadedValues,
                useInloco ? "inloco_visits_enabled_by_default" : "alvotia_visits_enabled_by_default");
        this.screenTrackingEnabled = MapUtils.getBoolean(loadedValues,
                useInloco ? "inloco_screen_tracking_enabled" : "alvotia_screen_tracking_enabled");
        this.privacyConsentRequired = MapUtils.getBoolean(loadedValues,
                useInloco ? "inloco_privacy_consent_required" : "alvotia_privacy_consent_required");
        this.logEnabled = MapUtils.getBoolean(loadedValues,
                useInloco ? "inloco_log_enabled" : "alvotia_log_enabled");
        this.backgroundWakeupEnabled = MapUtils.getBoolean(loadedValues,
                useInloco ? "inloco_background_wakeup_enabled" : "alvotia_background_wakeup_enabled");
        this.installedAppsCollectionEnabled = MapUtils.getBoolean(loadedValues, "alvotia_installed_apps_collection_enabled");
    }


    public SdkOptionsRecord(@NonNull JSONObject json) throws JsonParseException {
        this();
        fromJson(json);
    }


    public AlvotiaOptions toAlvotiaOptions() {
        return new AlvotiaOptions.Builder()
                .appId(this.appId)
                .visitsEnabledByDefault(this.visitsEnabledByDefault)
                .screenTrackingEnabled(this.screenTrackingEnabled)
                .privacyConsentRequired(this.privacyConsentRequired)
                .logEnabled(this.logEnabled)
                .backgroundWakeupEnabled(this.backgroundWakeupEnabled)
                .installedAppsCollectionEnabled(this.installedAppsCollectionEnabled)
                .build();
    }


    @Override
    public void fromJson(JSONObject json) throws JsonParseException {
        SdkOptionsJsonSerializer.fromJson(this, json);
    }


    @Override
    public JSONObject toJson() throws JsonParseException {
        return SdkOptionsJsonSerializer.toJson(this);
    }
}
