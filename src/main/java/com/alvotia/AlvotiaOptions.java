package com.alvotia;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.alvotia.core.AlvotiaLog;

/**
 * SDK Configuration Options
 * Use the {@link Builder} to create an instance
 */
@Keep
public final class AlvotiaOptions {

    private static final boolean BACKGROUND_WAKEUP_ENABLED_DEFAULT = true;
    private static final boolean INSTALLED_APPS_COLLECTION_ENABLED = false;
    private static final boolean LOG_ENABLED_DEFAULT = true;
    private static final boolean PRIVACY_CONSENT_REQUIRED_DEFAULT = false;
    private static final boolean SCREEN_TRACKING_ENABLED_DEFAULT = false;
    private static final boolean VISITS_ENABLED_BY_DEFAULT = true;

    private final String appId;
    private final boolean backgroundWakeupEnabled;
    private final boolean installedAppsCollectionEnabled;
    private final boolean logEnabled;
    private final boolean privacyConsentRequired;
    private final boolean screenTrackingEnabled;
    private final boolean visitsEnabledByDefault;

    private AlvotiaOptions(Builder builder) {
        appId = builder.appId;
        visitsEnabledByDefault = builder.visitsEnabledByDefault != null ?
                builder.visitsEnabledByDefault : VISITS_ENABLED_BY_DEFAULT;
        screenTrackingEnabled = builder.screenTrackingEnabled != null ?
                builder.screenTrackingEnabled : SCREEN_TRACKING_ENABLED_DEFAULT;
        privacyConsentRequired = builder.privacyConsentRequired != null ?
                builder.privacyConsentRequired : PRIVACY_CONSENT_REQUIRED_DEFAULT;
        logEnabled = builder.logEnabled != null ? builder.logEnabled : LOG_ENABLED_DEFAULT;
        backgroundWakeupEnabled = builder.backgroundWakeupEnabled != null ?
                builder.backgroundWakeupEnabled : BACKGROUND_WAKEUP_ENABLED_DEFAULT;
        installedAppsCollectionEnabled = builder.installedAppsCollectionEnabled != null ?
                builder.installedAppsCollectionEnabled : INSTALLED_APPS_COLLECTION_ENABLED;
    }

    @Override
    public boolean equals(Object o){
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        AlvotiaOptions options = (AlvotiaOptions) o;

        if (visitsEnabledByDefault != options.visitsEnabledByDefault) {
            return false;
        }
        if (screenTrackingEnabled != options.screenTrackingEnabled) {
            return false;
        }
        if (privacyConsentRequired != options.privacyConsentRequired) {
            return false;
        }
        if (logEnabled != options.logEnabled) {
            return false;
        }
        if (backgroundWakeupEnabled != options.backgroundWakeupEnabled) {
            return false;
        }
        if (installedAppsCollectionEnabled != options.installedAppsCollectionEnabled) {
            return false;
        }
        return appId != null ? appId.equals(options.appId) : options.appId == null;
    }
    
    /**
     * App ID of these options.
     * @return App ID
     */
    public String getAppId() {
        return appId;
    }

    @Override
    public int hashCode(){
        int result = appId != null ? appId.hashCode() : 0;
        result = 31 * result + (visitsEnabledByDefault ? 1 : 0);
        result = 31 * result + (screenTrackingEnabled ? 1 : 0);
        result = 31 * result + (privacyConsentRequired ? 1 : 0);
        result = 31 * result + (logEnabled ? 1 : 0);
        result = 31 * result + (backgroundWakeupEnabled ? 1 : 0);
        result = 31 * result + (installedAppsCollectionEnabled ? 1 : 0);
        return result;
    }

    /**
     * Get the status of the flag indicating if background wake-up is enabled.
     * @return true if background wake-up is enabled, false otherwise
     */
    public boolean isBackgroundWakeupEnabled() {
        return backgroundWakeupEnabled;
    }

    /**
     * get the status of the flag that enables collection of installed apps.
     * @return true if the flag is set. false otherwise
     */
    public boolean isInstalledAppsCollectionEnabled() {
        return installedAppsCollectionEnabled;
    }

    /**
     * True if the SDK should log calls.
     * @return true if set.
     */
    public boolean isLogEnabled() {
        return logEnabled;
    }

    /**
     * get the status of the flag that indicates if the consent collection is required
     * @return true if the flag is set. false otherwise
     */
    public boolean isPrivacyConsentRequired() {
        return privacyConsentRequired;
    }

    /**
     * Get the status of the flag that enables screen tracking
     * @return true if the flag is set, false otherwise
     */
    public boolean isScreenTrackingEnabled() {
        return screenTrackingEnabled;
    }

    /**
     * Get the status of the flag that enables visits by default
     * @return true if the flag is set, false otherwise
     */
    public boolean isVisitsEnabledByDefault() {
        return visitsEnabledByDefault;
    }

    @Override
    @NonNull
    public String toString() {
        return super.toString();
    }

    @Keep
    public static class Builder {

        private String appId;
        private Boolean backgroundWakeupEnabled;
        private Boolean installedAppsCollectionEnabled;
        private Boolean logEnabled;
        private Boolean privacyConsentRequired;
        private Boolean screenTrackingEnabled;
        private Boolean visitsEnabledByDefault;

        /**
         * Sets the app ID. This is a MANDATORY param
         * @param appId the application ID
         * @return builder
         */
        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        /**
         * Sets whether background wake-up is enabled
         * @param backgroundWakeupEnabled true to allow the wake up, false otherwise
         * @return builder
         */
        public Builder backgroundWakeupEnabled(Boolean backgroundWakeupEnabled) {
            this.backgroundWakeupEnabled = backgroundWakeupEnabled;
            return this;
        }

        /**
         * Constructs the AlvotiaOptions instance, logging an error if the App ID is missing.
         */
        public AlvotiaOptions build() {
            if(appId == null) {
                AlvotiaLog.errorMessage("AlvotiaOptions is missing App ID: SDK won't work if initialized with this AlvotiaOptions");
            }

            return new AlvotiaOptions(this);
        }

        /**
         * Allows the SDK to collect the list of installed apps.
         *
         * @param installedAppsCollectionEnabled true to allow the collection, false otherwise
         * @return builder
         */
        public Builder installedAppsCollectionEnabled(Boolean installedAppsCollectionEnabled) {
            this.installedAppsCollectionEnabled = installedAppsCollectionEnabled;
            return this;
        }

        /**
         * Enables logging for the SDK.
         * @param logEnabled Enable logging.
         * @return builder
         */
        public Builder logEnabled(Boolean logEnabled) {
            this.logEnabled = logEnabled;
            return this;
        }

        /**
         * Sets whether privacy consent is required.
         *
         * @param privacyConsentRequired Enable consent gathering.
         * @return builder
         */
        public Builder privacyConsentRequired(Boolean privacyConsentRequired) {
            this.privacyConsentRequired = privacyConsentRequired;
            return this;
        }

        /**
         * Sets whether screen tracking is enabled.
         * @param screenTrackingEnabled boolean flag
         * @return builder
         */
        public Builder screenTrackingEnabled(Boolean screenTrackingEnabled) {
            this.screenTrackingEnabled = screenTrackingEnabled;
            return this;
        }

        /**
         * Sets whether visits are enabled by default.
         * @param visitsEnabledByDefault flag to enable visits in the SDK
         * @return builder
         */
        public Builder visitsEnabledByDefault(Boolean visitsEnabledByDefault) {
            this.visitsEnabledByDefault = visitsEnabledByDefault;
            return this;
        }
    }
}
