/*
 * Returns, for each SDK identifier, one of two values chosen by
 * RegionStore.getInstance().isGlobalRegion(): the first literal for the global region and the
 * second otherwise. The values are class names, option flags written as class name, '#' and field
 * name, storage and log names, extra keys, base URLs and int codes, grouped into static holder
 * classes. No state is kept and the region is read again on every call, so a result reflects the
 * region at that moment. Two identifiers fetched on either side of a region change can come from
 * different sets. SdkToken is the one value that does not depend on the region.
 */
package com.alvotia.core;

/**
 * Accessors for SDK identifiers; each one picks between two naming sets for keys, service URLs,
 * storage and classes, depending on RegionStore.
 */
public class SdkIdentifiers {

    /**
     * Identifiers related to visits storage naming.
     */
    public static class VisitsStorageNames {
        /**
         * Visits storage database name per region.
         */
        public static String visitsDatabaseName() {
            // The name is returned as a plain string, and nothing here opens or creates storage.
            // Any data a caller keeps under this name is tied to the exact literal for its region,
            // so editing either literal makes that region's callers look under a new name.
            return RegionStore.getInstance().isGlobalRegion() ? "AlvotiaVisitsStorageDB" : "InLocoVisitsStorageDB";
        }

        /**
         * Fully qualified visits storage class name per region.
         */
        public static String visitsStorageClass() {
            // The two class names differ only in package; the simple name VisitsStorage is the
            // same. Nothing here loads or checks the class, so renaming or moving it elsewhere is
            // not caught by the compiler through this string.
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.visits.VisitsStorage" : "com.inlocomedia.android.location.visits.VisitsStorage";
        }
    }

    /**
     * Numeric identifier code per region.
     */
    public static class VisitsStoreCodes {
        public static int visitsStoreId() {
            // Both results are int literals picked by region. Nothing in this class derives one
            // from the other or checks either against the other codes here.
            return RegionStore.getInstance().isGlobalRegion() ? 15240081 : 26351192;
        }
    }

    /**
     * Names for user session database entity.
     */
    public static class UserSessionDbNames {
        /**
         * Fully qualified class name for user session DB.
         */
        public static String userSessionDbClass() {
            // The global name repeats the core segment, while the regional one uses
            // android.common.core. The two sets differ by more than their root, so a regional name
            // cannot be built by swapping the prefix of the global one. The same holds for most
            // pairs below.
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.core.usersession.data.local.UserSessionDb" : "com.inlocomedia.android.common.core.usersession.data.local.UserSessionDb";
        }
    }

    /**
     * Time provider class identifier.
     */
    public static class TimeProviderNames {
        public static String timeProviderClass() {
            // Here the regional package sits under android.core, not android.location or
            // android.common. Each regional name carries its own module segment, which has to be
            // copied exactly rather than inferred from a neighbour.
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.util.time.TimeProvider" : "com.inlocomedia.android.core.util.time.TimeProvider";
        }
    }

    /**
     * Standby bucket registry class identifier.
     */
    public static class StandbyBucketNames {
        public static String standbyBucketRegistryClass() {
            // The global name has no module segment after its root, while the regional one keeps
            // location.
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.usagestats.StandbyBucketRegistry" : "com.inlocomedia.android.location.usagestats.StandbyBucketRegistry";
        }
    }

    /**
     * Shared preferences name used by SDK storage.
     */
    public static class SharedPrefsNames {
        public static String sharedPreferencesName() {
            // The two names share no common form: one is package-style and the other an upper-case
            // constant. On Android each preferences name maps to its own store, so values written
            // under one name are not seen under the other.
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.prefs" : "SDK_SHARED_PREFERENCES";
        }
    }

    /**
     * Service state action names and related opaque names.
     */
    public static class ServiceBroadcastNames {
        public static String serviceStoppedAction() {
            // This action and serviceStartedAction share one prefix per region. Intent actions
            // match as exact strings, so a receiver filtering on one region's action does not
            // receive broadcasts sent with the other region's action.
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.service_stopped" : "com.inlocomedia.android.location.service_stopped";
        }

        public static String broadcastNameA() {
            // Only the package prefix depends on the region; the trailing segment is identical in
            // both branches.
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.WOWU9PITIJ3GUZ4438X0" : "com.inlocomedia.android.location.WOWU9PITIJ3GUZ4438X0";
        }

        public static String broadcastNameB() {
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.35P9UYOU7RMPTCR0VX7B" : "com.inlocomedia.android.location.35P9UYOU7RMPTCR0VX7B";
        }

        public static String serviceStartedAction() {
            // Counterpart of serviceStoppedAction, built on the same prefix in each region.
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.service_started" : "com.inlocomedia.android.location.service_started";
        }

        public static String broadcastNameC() {
            // Unlike the two names above, the regional prefix here stops at android with no module
            // segment. It cannot be produced from broadcastNameA by replacing its last segment.
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.0C8IAB1C6YVYJBPGX6HF" : "com.inlocomedia.android.0C8IAB1C6YVYJBPGX6HF";
        }
    }

    /**
     * State-related identifiers for sensors, location and Wi-Fi.
     */
    public static class SensorStateNames {
        public static String sensorsStateClass() {
            // All five state names in this group share one package per region and differ only in
            // their simple name.
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.SensorsState" : "com.inlocomedia.android.location.SensorsState";
        }

        public static String locationStateInfoClass() {
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.LocationStateInfo" : "com.inlocomedia.android.location.LocationStateInfo";
        }

        public static String wifiStateInfoClass() {
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.WifiStateInfo" : "com.inlocomedia.android.location.WifiStateInfo";
        }

        public static String locationStateInfoTimestampClass() {
            // Each timestamp name is the matching info class's simple name with Timestamp
            // appended, in both regions.
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.LocationStateInfoTimestamp" : "com.inlocomedia.android.location.LocationStateInfoTimestamp";
        }

        public static String wifiStateInfoTimestampClass() {
            // Follows the same rule as locationStateInfoTimestampClass, derived from the
            // WifiStateInfo simple name.
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.WifiStateInfoTimestamp" : "com.inlocomedia.android.location.WifiStateInfoTimestamp";
        }
    }

    /**
     * Names for configuration options across modules.
     */
    public static class EngageOptionNames {
        public static String locationTrackingEnabledFlag() {
            // This flag's prefix is the exact string engagementOptionsClass returns.
            // locationTrackingEnabledCoreFlag is the same field on the core options class, so the
            // two must not be swapped.
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.inl.InlocoOptions#LOCATION_TRACKING_ENABLED" : "com.inlocomedia.android.engagement.InLocoEngagementOptions#LOCATION_TRACKING_ENABLED";
        }

        public static String locationKeyOption() {
            // Engagement-class counterpart of locationKey, which points at the core options class.
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.inl.InlocoOptions#LOCATION_KEY" : "com.inlocomedia.android.engagement.InLocoEngagementOptions#LOCATION_KEY";
        }

        public static String sdkPreferencesProviderClass() {
            // Unlike the flags around it, this is a plain class name with no '#' and field part.
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.data.local.SdkPreferencesProvider" : "com.inlocomedia.android.core.data.local.SdkPreferencesProvider";
        }

        public static String privacyConsentFlag() {
            // Variant on the core options class. engagementPrivacyConsentFlag and
            // adsPrivacyConsentGivenFlag carry the same field on the engagement and ads classes.
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.AlvotiaOptions#USER_PRIVACY_CONSENT_GIVEN" : "com.inlocomedia.android.location.InLocoOptions#USER_PRIVACY_CONSENT_GIVEN";
        }

        public static String backgroundWakeupEnabledOption() {
            // Despite its suffix this is a flag on the engagement options class.
            // backgroundWakeupEnabledFlag names the same field on the core class.
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.inl.InlocoOptions#BACKGROUND_WAKEUP_ENABLED" : "com.inlocomedia.android.engagement.InLocoEngagementOptions#BACKGROUND_WAKEUP_ENABLED";
        }

        public static String engagementPrivacyConsentFlag() {
            // Engagement-class variant of privacyConsentFlag; its field part is identical, and
            // only the class prefix differs.
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.inl.InlocoOptions#USER_PRIVACY_CONSENT_GIVEN" : "com.inlocomedia.android.engagement.InLocoEngagementOptions#USER_PRIVACY_CONSENT_GIVEN";
        }

        public static String adsOptionsClass() {
            // The ads options class keeps a different simple name per region, AlvotiaOptions
            // against InLocoMediaOptions. It also lives in a package apart from the core
            // AlvotiaOptions.
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.ads.AlvotiaOptions" : "com.inlocomedia.android.ads.InLocoMediaOptions";
        }

        public static String requiresPrivacyConsentEngagementFlag() {
            // Engagement-class variant. requiresPrivacyConsentFlag and
            // adsRequiresPrivacyConsentFlag use the core and ads classes with the same field part.
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.inl.InlocoOptions#REQUIRES_USER_PRIVACY_CONSENT" : "com.inlocomedia.android.engagement.InLocoEngagementOptions#REQUIRES_USER_PRIVACY_CONSENT";
        }

        public static String optionsClass() {
            // This class name is the prefix of every core "AlvotiaOptions#..." or
            // "InLocoOptions#..." flag in this group. A change here should be made to those flags
            // too.
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.AlvotiaOptions" : "com.inlocomedia.android.location.InLocoOptions";
        }

        public static String adsLogsEnabledFlag() {
            // Ads flags are prefixed with the exact string adsOptionsClass returns, including its
            // different simple name in each region. Changing that class name means changing every
            // ads flag too.
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.ads.AlvotiaOptions#LOGS_ENABLED" : "com.inlocomedia.android.ads.InLocoMediaOptions#LOGS_ENABLED";
        }

        public static String engagementLogsEnabledFlag() {
            // Logs flag on the engagement class. logsEnabledFlag and adsLogsEnabledFlag carry the
            // same field on the core and ads classes.
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.inl.InlocoOptions#LOGS_ENABLED" : "com.inlocomedia.android.engagement.InLocoEngagementOptions#LOGS_ENABLED";
        }

        public static String logsEnabledFlag() {
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.AlvotiaOptions#LOGS_ENABLED" : "com.inlocomedia.android.location.InLocoOptions#LOGS_ENABLED";
        }

        public static String engagementOptionsClass() {
            // This string is the prefix of each flag above that points at engagement options. The
            // global name sits in a package apart from core.
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.inl.InlocoOptions" : "com.inlocomedia.android.engagement.InLocoEngagementOptions";
        }

        public static String adsRequiresPrivacyConsentFlag() {
            // Ads-class variant of the REQUIRES_USER_PRIVACY_CONSENT field.
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.ads.AlvotiaOptions#REQUIRES_USER_PRIVACY_CONSENT" : "com.inlocomedia.android.ads.InLocoMediaOptions#REQUIRES_USER_PRIVACY_CONSENT";
        }

        public static String requiresPrivacyConsentFlag() {
            // Core-class variant, prefixed with the string optionsClass returns.
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.AlvotiaOptions#REQUIRES_USER_PRIVACY_CONSENT" : "com.inlocomedia.android.location.InLocoOptions#REQUIRES_USER_PRIVACY_CONSENT";
        }

        public static String screenTrackingEnabledEngagementFlag() {
            // Engagement-class variant; screenTrackingEnabledFlag names the same field on the core
            // class.
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.inl.InlocoOptions#SCREEN_TRACKING_ENABLED" : "com.inlocomedia.android.engagement.InLocoEngagementOptions#SCREEN_TRACKING_ENABLED";
        }

        public static String adsPrivacyConsentGivenFlag() {
            // Ads-class variant of the consent-given field. The regional class here is the ads
            // options class, not the location one.
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.ads.AlvotiaOptions#USER_PRIVACY_CONSENT_GIVEN" : "com.inlocomedia.android.ads.InLocoMediaOptions#USER_PRIVACY_CONSENT_GIVEN";
        }

        public static String backgroundWakeupEnabledFlag() {
            // Core-class counterpart of backgroundWakeupEnabledOption.
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.AlvotiaOptions#BACKGROUND_WAKEUP_ENABLED" : "com.inlocomedia.android.location.InLocoOptions#BACKGROUND_WAKEUP_ENABLED";
        }

        public static String adsKey() {
            // The ADS_KEY field appears only on the ads options class; no core or engagement flag
            // with that field is defined here.
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.ads.AlvotiaOptions#ADS_KEY" : "com.inlocomedia.android.ads.InLocoMediaOptions#ADS_KEY";
        }

        public static String locationKey() {
            // Core-class counterpart of locationKeyOption.
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.AlvotiaOptions#LOCATION_KEY" : "com.inlocomedia.android.location.InLocoOptions#LOCATION_KEY";
        }

        public static String screenTrackingEnabledFlag() {
            // Core-class counterpart of screenTrackingEnabledEngagementFlag.
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.AlvotiaOptions#SCREEN_TRACKING_ENABLED" : "com.inlocomedia.android.location.InLocoOptions#SCREEN_TRACKING_ENABLED";
        }

        public static String privacyProviderClass() {
            // Plain class name, like sdkPreferencesProviderClass, and kept under the same module
            // segment as that provider in each region.
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.privacy.SdkPrivacyProvider" : "com.inlocomedia.android.core.privacy.SdkPrivacyProvider";
        }

        public static String locationTrackingEnabledCoreFlag() {
            // Core-class counterpart of locationTrackingEnabledFlag. Reading the setting for both
            // modules takes both strings.
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.AlvotiaOptions#LOCATION_TRACKING_ENABLED" : "com.inlocomedia.android.location.InLocoOptions#LOCATION_TRACKING_ENABLED";
        }
    }

    /**
     * Extra key names used by schedulers.
     */
    public static class SchedulerExtraNames {
        public static String originalTimestampExtra() {
            // Extra keys are matched as exact strings. A value put under one region's key is not
            // found by a lookup with the other region's key, for example after a region change
            // between scheduling and delivery.
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.schedulers.EXTRA_ORIGINAL_TIMESTAMP" : "com.inlocomedia.android.core.schedulers.EXTRA_ORIGINAL_TIMESTAMP";
        }

        public static String triggerTypeExtra() {
            // Shares the schedulers package segment with originalTimestampExtra in each region.
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.schedulers.EXTRA_TRIGGER_TYPE" : "com.inlocomedia.android.core.schedulers.EXTRA_TRIGGER_TYPE";
        }
    }

    /**
     * Additional opaque names and codes.
     */
    public static class OpaqueIdentifiersA {
        public static String opaqueNameA() {
            // The last segment is identical in both branches; only the prefix, ending in
            // android.common for the regional set, changes.
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.8L74OZECJGZELMEXIVLN" : "com.inlocomedia.android.common.8L74OZECJGZELMEXIVLN";
        }

        public static String opaqueNameB() {
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.ZB6QFY2T71HZ3D7XXHKA" : "com.inlocomedia.android.common.ZB6QFY2T71HZ3D7XXHKA";
        }

        public static int opaqueCodeA() {
            // Int literal per region; nothing here ties it to opaqueCodeB or to the identically
            // named methods in other holders.
            return RegionStore.getInstance().isGlobalRegion() ? 4624263 : 7349223;
        }

        public static int opaqueCodeB() {
            return RegionStore.getInstance().isGlobalRegion() ? 2032347 : 3143458;
        }
    }

    /**
     * Remote config storage class identifiers.
     */
    public static class RemoteConfigNames {
        public static String remoteConfigStorageClass() {
            // Regional package is android.common.config; the global one drops the module segment.
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.config.remote.RemoteConfigStorage" : "com.inlocomedia.android.common.config.remote.RemoteConfigStorage";
        }
    }

    /**
     * Numeric code per region.
     */
    public static class StorageCodeNames {
        public static int storageCode() {
            // Two int literals selected by region; no range or distinctness from the other codes
            // in this class is enforced.
            return RegionStore.getInstance().isGlobalRegion() ? 702363469 : 813474580;
        }
    }

    /**
     * Property registry identifiers.
     */
    public static class PropertiesNames {
        public static String propertiesRegistryClass() {
            // Like the user session name, the global form repeats the core segment and the
            // regional form uses android.common.core.
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.core.registration.properties.PropertiesRegistry" : "com.inlocomedia.android.common.core.registration.properties.PropertiesRegistry";
        }
    }

    /**
     * Privacy event manager identifiers.
     */
    public static class PrivacyEventNames {
        public static String privacyEventManagerClass() {
            // Same package pattern as propertiesRegistryClass, one level shallower.
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.core.PrivacyEventManager" : "com.inlocomedia.android.common.core.PrivacyEventManager";
        }
    }

    /**
     * Vendor package prefix.
     */
    public static class VendorPackageNames {
        public static String vendorPackagePrefix() {
            // The trailing dot is part of the prefix. A startsWith check therefore matches only
            // packages under com.alvotia or com.inlocomedia, not a sibling such as
            // "com.alvotiaX".
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia." : "com.inlocomedia.";
        }
    }

    /**
     * Periodic request registry prefix.
     */
    public static class PeriodicRegistryNames {
        public static String periodicRequestRegistryPrefix() {
            // The trailing '$' is the separator Java uses in the binary names of nested classes.
            // Appending a nested class's simple name gives the form Class.getName returns for that
            // class.
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.core.scheduling.PeriodicRequestRegistry$" : "com.inlocomedia.android.common.core.scheduling.PeriodicRequestRegistry$";
        }
    }

    /**
     * Registry codes.
     */
    public static class RegistryCodes {
        public static int registryCode() {
            // Int literal per region; nothing here checks it against the other codes in this
            // class.
            return RegionStore.getInstance().isGlobalRegion() ? 712634734 : 823745845;
        }
    }

    /**
     * Location lifecycle registry identifiers.
     */
    public static class LocationLifecycleNames {
        public static String locationPermissionLifecycleRegistryClass() {
            // Regional name lives under android.common.location; the global name under a location
            // segment directly below its root.
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.location.lifecycle.LocationPermissionLifecycleRegistry" : "com.inlocomedia.android.common.location.lifecycle.LocationPermissionLifecycleRegistry";
        }
    }

    /**
     * Runtime permission identifiers.
     */
    public static class RuntimePermissionNames {
        public static String runtimePermissionsTimestampClass() {
            // The three permission names share one package per region; the timestamp and set names
            // extend the RuntimePermissions simple name.
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.RuntimePermissionsTimestamp" : "com.inlocomedia.android.location.RuntimePermissionsTimestamp";
        }

        public static String runtimePermissionsSetClass() {
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.RuntimePermissionsSet" : "com.inlocomedia.android.location.RuntimePermissionsSet";
        }

        public static String runtimePermissionsClass() {
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.RuntimePermissions" : "com.inlocomedia.android.location.RuntimePermissions";
        }
    }

    /**
     * Module class and storage names.
     */
    public static class ModuleClassNames {
        public static String geofencingConfigClass() {
            // Geofencing names in this group share one package per region, the regional one under
            // location.geofencing.
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.geofencing.GeofencingConfig" : "com.inlocomedia.android.location.geofencing.GeofencingConfig";
        }

        public static String geofenceEventsListenerName() {
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.geofencing.GeofencingEventsListener" : "com.inlocomedia.android.location.geofencing.GeofencingEventsListener";
        }

        public static String locationMigrationManagerClass() {
            // Global form repeats the core segment, like commonMigrationManagerClass. The regional
            // form keeps location.core, while the common manager uses common.core.
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.core.migration.LocationMigrationManager" : "com.inlocomedia.android.location.core.migration.LocationMigrationManager";
        }

        public static String healthDbClass() {
            // Plain class name; nothing here checks that the class exists.
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.health.HealthDb" : "com.inlocomedia.android.location.health.HealthDb";
        }

        public static String opaqueLocationName() {
            // The last segment is identical in both branches; the regional prefix ends in
            // android.location.
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.VYPMR7UMDYXOIDEUDJT3" : "com.inlocomedia.android.location.VYPMR7UMDYXOIDEUDJT3";
        }

        public static String visitsPreferencesName() {
            // Package-style name with a lower-case final segment; it sits beside the visits class
            // names in each region.
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.visits.preferences" : "com.inlocomedia.android.location.visits.preferences";
        }

        public static java.util.List<String> logFileNames() {
            // Arrays.asList returns a new fixed-size list on each call: set works, but add or
            // remove throw UnsupportedOperationException. Both lists hold three names in the same
            // order, so a caller indexing by position gets the matching entry in either region.
            return RegionStore.getInstance().isGlobalRegion() ? java.util.Arrays.asList("AlvotiaLocationCriticalErrorLogs", "alvotia_bxxuif", "AlvotiaLocationAnalyticsLogs") :
                    java.util.Arrays.asList("InLocoMediaLocationCriticalErrorLogs", "inlocomedia_bxxuif", "InLocoMediaLocationAnalyticsLogs");
        }

        public static String visitsModeDbClass() {
            // Same package as visitsStorageClass in each region.
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.visits.VisitsModeDb" : "com.inlocomedia.android.location.visits.VisitsModeDb";
        }

        public static String povDbClass() {
            // Regional name sits under android.common, not android.location like the other visits
            // and geofencing names here.
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.core.pov.PovDb" : "com.inlocomedia.android.common.core.pov.PovDb";
        }

        public static String geofencingManagerClass() {
            // Same package as geofencingConfigClass in each region.
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.geofencing.GeofencingManager" : "com.inlocomedia.android.location.geofencing.GeofencingManager";
        }
    }

    /**
     * Additional opaque names.
     */
    public static class OpaqueTokens {
        public static String opaqueTokenA() {
            // Regional tokens A to G sit directly under android with no module segment; only H
            // adds location. All global ones sit under core.
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.OA2HSMW8HPZXK5Q6RNIW" : "com.inlocomedia.android.OA2HSMW8HPZXK5Q6RNIW";
        }

        public static String opaqueTokenB() {
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.R5QZEM0C1IBORY9IJJVG" : "com.inlocomedia.android.R5QZEM0C1IBORY9IJJVG";
        }

        public static String opaqueTokenC() {
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.5RN8XU5GXB0Z0JTAMPL6" : "com.inlocomedia.android.5RN8XU5GXB0Z0JTAMPL6";
        }

        public static String opaqueTokenD() {
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.YX7U1M9MF8KLAKRJMY7A" : "com.inlocomedia.android.YX7U1M9MF8KLAKRJMY7A";
        }

        public static String opaqueTokenE() {
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.NMBCO7ZCAZ8N7NFA0B9D" : "com.inlocomedia.android.NMBCO7ZCAZ8N7NFA0B9D";
        }

        public static String opaqueTokenF() {
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.TZFJN0TP8SSVZ739B3I5" : "com.inlocomedia.android.TZFJN0TP8SSVZ739B3I5";
        }

        public static String opaqueTokenG() {
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.1GVJUGFYNW7C06YPZEXT" : "com.inlocomedia.android.1GVJUGFYNW7C06YPZEXT";
        }

        public static String opaqueTokenH() {
            // The one token in this group whose regional prefix includes the location segment.
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.MSY0AJP77I4S62CTELCR" : "com.inlocomedia.android.location.MSY0AJP77I4S62CTELCR";
        }
    }

    /**
     * Receiver component names.
     */
    public static class ReceiverNames {
        public static String locationBroadcastReceiverClass() {
            // Plain class name; nothing here checks that the class exists.
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.receiver.LocationBroadcastReceiver" : "com.inlocomedia.android.location.receiver.LocationBroadcastReceiver";
        }
    }

    /**
     * Privacy limited mode manager identifiers.
     */
    public static class PrivacyModeNames {
        public static String limitedModeManagerClass() {
            // Same module layout as sensorsStateClass: core for global, android.location for
            // regional.
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.privacy.LimitedModeManager" : "com.inlocomedia.android.location.privacy.LimitedModeManager";
        }
    }

    /**
     * Numeric code per region.
     */
    public static class PrivacyCodes {
        public static int privacyCode() {
            // Int literal per region, with no range or relation to the other codes enforced here.
            return RegionStore.getInstance().isGlobalRegion() ? 354515 : 465626;
        }
    }

    /**
     * Job scheduler class identifiers.
     */
    public static class JobSchedulerNames {
        public static String jobSchedulerHelperClass() {
            // Shares the schedulers package with the scheduler extra keys in each region.
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.schedulers.jobscheduler.JobSchedulerHelper" : "com.inlocomedia.android.core.schedulers.jobscheduler.JobSchedulerHelper";
        }
    }

    /**
     * Job scheduler codes.
     */
    public static class JobSchedulerCodes {
        public static int jobSchedulerCode() {
            // Int literal per region; nothing in this class relates it to registryCode or the
            // other codes.
            return RegionStore.getInstance().isGlobalRegion() ? 712634712 : 823745823;
        }
    }

    /**
     * Job extra names.
     */
    public static class JobExtraNames {
        public static String jobDescriptionExtra() {
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.schedules.jobscheduler.EXTRA_JOB_DESCRIPTION" : "com.inlocomedia.android.core.schedules.jobscheduler.EXTRA_JOB_DESCRIPTION";
        }

        public static String jobActionExtra() {
            // Job extras follow the exact-key rule of the scheduler extras: a value stored under
            // one region's key is not read under the other's.
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.schedulers.jobscheduler.EXTRA_JOB_ACTION" : "com.inlocomedia.android.core.schedulers.jobscheduler.EXTRA_JOB_ACTION";
        }

        public static String jobBundleExtra() {
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.schedulers.jobscheduler.EXTRA_JOB_BUNDLE" : "com.inlocomedia.android.core.schedulers.jobscheduler.EXTRA_JOB_BUNDLE";
        }
    }

    /**
     * Job codes.
     */
    public static class JobCodes {
        public static int jobCodeA() {
            // Each code is an independent literal per region; no code here is computed from
            // another.
            return RegionStore.getInstance().isGlobalRegion() ? 888615 : 5478087;
        }

        public static int jobCodeB() {
            return RegionStore.getInstance().isGlobalRegion() ? 7612174 : 2650888;
        }
    }

    /**
     * Security and irregularity bitmap names.
     */
    public static class SecurityDbNames {
        public static String irregularityBitmapDbClass() {
            // Global form repeats the core segment; regional form uses
            // android.common.core.security.
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.core.security.IrregularityBitmapDb" : "com.inlocomedia.android.common.core.security.IrregularityBitmapDb";
        }
    }

    /**
     * Database identifiers.
     */
    public static class DatabaseNames {
        public static String prefixedStorageName() {
            // Lower-case name with an underscore separator, unlike the package-style names
            // elsewhere.
            return RegionStore.getInstance().isGlobalRegion() ? "alvotia_byyuif" : "inlocomedia_byyuif";
        }

        public static String geofencesDbName() {
            // The global name uses the "alvotia_" prefix while the regional one uses "inloco_",
            // not "inlocomedia_" as prefixedStorageName() does.
            return RegionStore.getInstance().isGlobalRegion() ? "alvotia_geofences" : "inloco_geofences";
        }
    }

    /**
     * Opaque codes and names for various internal identifiers.
     */
    public static class OpaqueValues {
        public static int opaqueCodeA() {
            // Names and codes in this group are separate literals, with no derivation between them
            // or between regions.
            return RegionStore.getInstance().isGlobalRegion() ? 231412449 : 342523560;
        }

        public static String opaqueNameA() {
            // The last segment is identical in both branches; the regional prefix ends in
            // android.common.
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.OJH6JZ4BW8PLVCMXLPFM" : "com.inlocomedia.android.common.OJH6JZ4BW8PLVCMXLPFM";
        }

        public static String opaqueNameB() {
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.1WWDRBGQB1DXFRHOHO6C" : "com.inlocomedia.android.common.1WWDRBGQB1DXFRHOHO6C";
        }

        public static String opaqueNameC() {
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.IDC6GL1SJLA3YKSHRLLS" : "com.inlocomedia.android.common.IDC6GL1SJLA3YKSHRLLS";
        }

        public static int opaqueCodeB() {
            return RegionStore.getInstance().isGlobalRegion() ? 32270060 : 43381171;
        }

        public static int opaqueCodeC() {
            return RegionStore.getInstance().isGlobalRegion() ? 224004822 : 335115933;
        }

        public static int opaqueCodeD() {
            return RegionStore.getInstance().isGlobalRegion() ? 85920825 : 97031936;
        }

        public static String opaqueNameD() {
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.FQUWPCT6JTFCEWBRS9M2" : "com.inlocomedia.android.common.FQUWPCT6JTFCEWBRS9M2";
        }

        public static int opaqueCodeE() {
            return RegionStore.getInstance().isGlobalRegion() ? 612694889 : 723806000;
        }

        public static String opaqueNameE() {
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.6NH0GJ7LDZ1OZ3QB7IBO" : "com.inlocomedia.android.common.6NH0GJ7LDZ1OZ3QB7IBO";
        }

        public static int opaqueCodeF() {
            return RegionStore.getInstance().isGlobalRegion() ? 404554476 : 515665587;
        }

        public static String opaqueNameF() {
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.DNYNW94VYG9WGL12N8Z0" : "com.inlocomedia.android.common.DNYNW94VYG9WGL12N8Z0";
        }
    }

    /**
     * Additional opaque names and codes.
     */
    public static class OpaqueDatabaseNames {
        public static String opaqueNameA() {
            // Same layout as the names in OpaqueValues: fixed last segment, region-specific
            // prefix.
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.DNEH518RGEHWPI0HL5RC" : "com.inlocomedia.android.common.DNEH518RGEHWPI0HL5RC";
        }

        public static String opaqueNameB() {
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.2GDQQWW6GVZMEZ8Y4TIQ" : "com.inlocomedia.android.common.2GDQQWW6GVZMEZ8Y4TIQ";
        }

        public static int opaqueCodeA() {
            // Int literal per region, unrelated to the identically named methods in other holders.
            return RegionStore.getInstance().isGlobalRegion() ? 1389226 : 2500337;
        }

        public static int opaqueCodeB() {
            return RegionStore.getInstance().isGlobalRegion() ? 4283777 : 5394888;
        }
    }

    /**
     * Fixed opaque SDK token.
     */
    public static class SdkToken {
        /**
         * A static final String initialised with a literal is a compile-time constant, so Java
         * copies its value into every class that reads it. A change takes effect in callers only
         * once they are recompiled, and the value never follows the region.
         */
        public static final String token = "7OLmdmz8vjKtQQKjEuy0";
    }

    /**
     * Periodic event manager identifiers.
     */
    public static class PeriodicEventNames {
        public static String commonPeriodicEventsManagerClass() {
            // Global form repeats the core segment; regional form uses android.common.core.events.
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.core.events.CommonPeriodicEventsManager" : "com.inlocomedia.android.common.core.events.CommonPeriodicEventsManager";
        }
    }

    /**
     * Module registry and registration class names.
     */
    public static class ModuleRegistryNames {
        public static String wakeUpDbClass() {
            // Regional name sits under android.core.util, the same module as timeProviderClass.
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.util.wakeup.WakeUpDb" : "com.inlocomedia.android.core.util.wakeup.WakeUpDb";
        }

        public static String deviceRegistryClass() {
            // The global engagement classes live under "com.alvotia.inl", not
            // "com.alvotia.core".
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.inl.core.data.local.DeviceRegistry" : "com.inlocomedia.android.engagement.core.data.local.DeviceRegistry";
        }

        public static String userRegistryClass() {
            // Global form repeats the core segment; regional form uses android.common.core.user.
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.core.user.UserRegistry" : "com.inlocomedia.android.common.core.user.UserRegistry";
        }

        public static String adsSdkConfigClass() {
            // These config classes sit directly under the root with no further package, so
            // packageRoot is not their prefix.
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.AdsSdkConfig" : "com.inlocomedia.AdsSdkConfig";
        }

        public static String commonMigrationManagerClass() {
            // Paired with locationMigrationManagerClass; the two differ in module segment in each
            // region.
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.core.migration.CommonMigrationManager" : "com.inlocomedia.android.common.core.migration.CommonMigrationManager";
        }

        public static String engageSdkConfigClass() {
            // Like the ads options class, the simple name itself differs between regions, not just
            // the package.
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.InlocoSdkConfig" : "com.inlocomedia.EngageSdkConfig";
        }

        public static String locationSdkConfigClass() {
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.LocationSdkConfig" : "com.inlocomedia.LocationSdkConfig";
        }

        public static String registrationManagerRegistryClass() {
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.core.registration.RegistrationManagerRegistry" : "com.inlocomedia.android.common.core.registration.RegistrationManagerRegistry";
        }

        public static String cyclicReloaderClass() {
            // Regional name sits under android.core.config, alongside the time provider and
            // wake-up names.
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.config.CyclicReloader" : "com.inlocomedia.android.core.config.CyclicReloader";
        }

        public static String remoteConfigFetcherRegistryClass() {
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.core.remoteconfig.fetcher.RemoteConfigFetcherRegistry" : "com.inlocomedia.android.common.core.remoteconfig.fetcher.RemoteConfigFetcherRegistry";
        }

        public static String userProfileClass() {
            // Bare root class, like the config classes above.
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.UserProfile" : "com.inlocomedia.UserProfile";
        }

        public static java.util.List<String> criticalErrorLogNames() {
            // The region is read once per call and the list is built from the result.
            // Collections.singletonList is immutable, so any add, remove or set throws
            // UnsupportedOperationException.
            return java.util.Collections.singletonList(RegionStore.getInstance().isGlobalRegion() ? "AlvotiaCriticalError" : "InLocoMediaCriticalError");
        }
    }

    /**
     * Log and storage names for different modules.
     */
    public static class LogNames {
        public static String errorNotifierLogsName() {
            // The regional log and database names of the error notifier use a shorter prefix than
            // the critical-events and analytics names in this group.
            return RegionStore.getInstance().isGlobalRegion() ? "AlvotiaErrorNotifierLogs" : "InLocoErrorNotifierLogs";
        }

        public static String criticalEventsLogsName() {
            // Shares its prefix with criticalEventsDbName in each region; only the suffix differs.
            return RegionStore.getInstance().isGlobalRegion() ? "AlvotiaCriticalEventsLogs" : "InLocoMediaCriticalEventsLogs";
        }

        public static String errorNotifierDbName() {
            return RegionStore.getInstance().isGlobalRegion() ? "AlvotiaErrorNotifierDB" : "InLocoErrorNotifierDB";
        }

        public static String analyticsLogsName() {
            // Returns the same two strings as analyticsLogsLabel. The two methods are independent
            // literals, so editing one does not change the other.
            return RegionStore.getInstance().isGlobalRegion() ? "AlvotiaAnalyticsLogs" : "InLocoMediaAnalyticsLogs";
        }

        public static String criticalEventsDbName() {
            return RegionStore.getInstance().isGlobalRegion() ? "AlvotiaCriticalEventsDB" : "InLocoMediaCriticalEventsDB";
        }

        public static String analyticsLogsLabel() {
            // Same strings as analyticsLogsName, kept as separate literals.
            return RegionStore.getInstance().isGlobalRegion() ? "AlvotiaAnalyticsLogs" : "InLocoMediaAnalyticsLogs";
        }
    }

    /**
     * Package root name.
     */
    public static class PackageNames {
        public static String packageRoot() {
            // This root matches the prefix of most class names here, but not those under
            // "com.alvotia.inl" or the bare "com.alvotia."/"com.inlocomedia." classes.
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core" : "com.inlocomedia.android";
        }
    }

    /**
     * API base URLs and endpoints.
     */
    public static class ServiceUrls {
        public static String service4BaseUrl() {
            // Base URLs here carry no trailing slash, so an appended path must begin with '/', as
            // visitsPath and bulkVisitsPath do. The path segment after the host is the same in
            // both branches.
            return RegionStore.getInstance().isGlobalRegion() ? "https://service4.us.locationsdk.example/v5" : "https://service4.br.locationsdk.example/v5";
        }

        public static String service1BaseUrl() {
            return RegionStore.getInstance().isGlobalRegion() ? "https://service1.us.locationsdk.example" : "https://service1.br.locationsdk.example";
        }

        public static String service5BaseUrl() {
            return RegionStore.getInstance().isGlobalRegion() ? "https://service5.us.locationsdk.example" : "https://service5.br.locationsdk.example/v3";
        }

        public static String bulkVisitsPath() {
            // Each region's bulk path is that region's visitsPath plus "/bulk".
            return RegionStore.getInstance().isGlobalRegion() ? "/visits/bulk" : "/notify/bulk";
        }

        public static String service2BaseUrl() {
            return RegionStore.getInstance().isGlobalRegion() ? "https://service2.us.locationsdk.example" : "https://service2.br.locationsdk.example";
        }

        public static String visitsPath() {
            // Starts with '/' so it joins directly onto a base URL that lacks a trailing slash.
            return RegionStore.getInstance().isGlobalRegion() ? "/visits" : "/notify";
        }

        public static String service3BaseUrl() {
            return RegionStore.getInstance().isGlobalRegion() ? "https://service3.us.locationsdk.example" : "https://service3.br.locationsdk.example";
        }
    }

    /**
     * Alarm helper and event identifiers.
     */
    public static class AlarmNames {
        public static String alarmHelperClass() {
            // Shares the schedulers package with the job scheduler helper, under alarm instead of
            // jobscheduler.
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.schedulers.alarm.AlarmHelper" : "com.inlocomedia.android.core.schedulers.alarm.AlarmHelper";
        }
    }

    /**
     * Alarm event classes and codes.
     */
    public static class AlarmEventNames {
        public static String alarmTriggeredEventClass() {
            // Regional name sits under android.core, not android.location.
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.AlarmTriggeredEvent" : "com.inlocomedia.android.core.AlarmTriggeredEvent";
        }

        public static int alarmCode() {
            // Small int literals per region; nothing here relates them to the other codes.
            return RegionStore.getInstance().isGlobalRegion() ? 88 : 99;
        }
    }

    /**
     * Activity recognition class names.
     */
    public static class ActivityNames {
        public static String activityTransitionsDbClass() {
            // Global name sits directly under core; regional name sits under android.location.
            return RegionStore.getInstance().isGlobalRegion() ? "com.alvotia.core.activityRecognition.ActivityTransitionsDb" : "com.inlocomedia.android.location.activityRecognition.ActivityTransitionsDb";
        }
    }
}
