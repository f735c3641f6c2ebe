/*
 * Declares two sets of configuration key names, one with the current prefix and one with the
 * legacy prefix, and maps each name to a type label: "string" for the app id and "bool" for the
 * rest. Both maps are filled once in the static initializer from the interface constants, so a new
 * key needs both its constant and its map entry.
 */
package com.alvotia.core;

import java.util.HashMap;
import java.util.Map;

public class ConfigKeys4 {

    /**
     * Keyed by the literal key string, so looking up an unknown name returns null rather than a
     * type.
     */
    public static Map<String, String> currentKeyTypes;
    public static Map<String, String> legacyKeyTypes;

    static {

        currentKeyTypes = new HashMap<>();

        currentKeyTypes.put(CurrentKeys.appIdKey, "string");

        currentKeyTypes.put(CurrentKeys.visitsByDefaultKey, "bool");

        currentKeyTypes.put(CurrentKeys.screenTrackingKey, "bool");

        currentKeyTypes.put(CurrentKeys.privacyConsentKey, "bool");

        currentKeyTypes.put(CurrentKeys.logEnabledKey, "bool");

        currentKeyTypes.put(CurrentKeys.backgroundWakeupKey, "bool");

        // The installed-apps collection key exists only in the current set, so the legacy map
        // holds six entries against seven here.
        currentKeyTypes.put(CurrentKeys.installedAppsCollectionKey, "bool");


        legacyKeyTypes = new HashMap<>();

        legacyKeyTypes.put(LegacyKeys.appIdKey, "string");

        legacyKeyTypes.put(LegacyKeys.visitsByDefaultKey, "bool");

        legacyKeyTypes.put(LegacyKeys.screenTrackingKey, "bool");

        legacyKeyTypes.put(LegacyKeys.privacyConsentKey, "bool");

        legacyKeyTypes.put(LegacyKeys.logEnabledKey, "bool");

        legacyKeyTypes.put(LegacyKeys.backgroundWakeupKey, "bool");
    }

    private ConfigKeys4() {}

    public interface CurrentKeys {
        String appIdKey = "alvotia_app_id";
        String visitsByDefaultKey = "alvotia_visits_enabled_by_default";
        String screenTrackingKey = "alvotia_screen_tracking_enabled";
        String privacyConsentKey = "alvotia_privacy_consent_required";
        String backgroundWakeupKey = "alvotia_background_wakeup_enabled";
        String installedAppsCollectionKey = "alvotia_installed_apps_collection_enabled";
        String logEnabledKey = "alvotia_log_enabled";
    }

    public interface LegacyKeys {
        String appIdKey = "inloco_app_id";
        String visitsByDefaultKey = "inloco_visits_enabled_by_default";
        String screenTrackingKey = "inloco_screen_tracking_enabled";
        String privacyConsentKey = "inloco_privacy_consent_required";
        String backgroundWakeupKey = "inloco_background_wakeup_enabled";
        String logEnabledKey = "inloco_log_enabled";
    }
}
