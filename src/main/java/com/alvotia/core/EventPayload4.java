package com.alvotia.core;

import androidx.annotation.NonNull;

/**
 * Immutable container of the system, global and build settings values, created through {@link Builder}.
 */
public class EventPayload4 {

    private final String dataRoaming;
    private final String deviceProvisioned;
    private final String adbEnabled;
    private final String airplaneModeRadios;
    private final boolean externalStorageMounted;
    private final String bootCount;
    private final String androidId;
    private final String autoTime;
    private final String brand;
    private final String developmentSettingsEnabled;
    private final String dtmfTone;
    private final String dtmfToneType;
    private final String endButtonBehavior;
    private final String fontScale;
    private final String time12Or24;
    private final String httpProxy;
    private final String product;
    private final String screenBrightness;
    private final String screenBrightnessMode;
    private final String soundEffectsEnabled;
    private final String userRotation;
    private final String vibrateOn;
    private final String vibrateWhenRinging;
    private final long currentTime;
    private final long elapsedRealtime;
    private final Integer mediaPerformanceClass;
    private final Integer backupCount;
    private final String user;
    private final String host;
    private final String buildId;
    private final Long buildTime;
    private final String radioVersion;
    private final String serial;

    /**
     * Private constructor to be called by the Builder.
     *
     * @param builder The Builder instance from which to get the field values.
     */
    private EventPayload4(Builder builder) {
        this.dataRoaming = Builder.getDataRoaming(builder);
        this.deviceProvisioned = Builder.getDeviceProvisioned(builder);
        this.adbEnabled = Builder.getAdbEnabled(builder);
        this.airplaneModeRadios = Builder.getAirplaneModeRadios(builder);
        this.externalStorageMounted = Builder.getExternalStorageMounted(builder);
        this.bootCount = Builder.getBootCount(builder);
        this.androidId = Builder.getAndroidId(builder);
        this.autoTime = Builder.getAutoTime(builder);
        this.brand = Builder.getBrand(builder);
        this.developmentSettingsEnabled = Builder.getDevelopmentSettingsEnabled(builder);
        this.dtmfTone = Builder.getDtmfTone(builder);
        this.dtmfToneType = Builder.getDtmfToneType(builder);
        this.endButtonBehavior = Builder.getEndButtonBehavior(builder);
        this.fontScale = Builder.getFontScale(builder);
        this.time12Or24 = Builder.getTime12Or24(builder);
        this.httpProxy = Builder.getHttpProxy(builder);
        this.product = Builder.getProduct(builder);
        this.screenBrightness = Builder.getScreenBrightness(builder);
        this.screenBrightnessMode = Builder.getScreenBrightnessMode(builder);
        this.soundEffectsEnabled = Builder.getSoundEffectsEnabled(builder);
        this.userRotation = Builder.getUserRotation(builder);
        this.vibrateOn = Builder.getVibrateOn(builder);
        this.vibrateWhenRinging = Builder.getVibrateWhenRinging(builder);
        this.currentTime = Builder.getCurrentTime(builder);
        this.elapsedRealtime = Builder.getElapsedRealtime(builder);
        this.mediaPerformanceClass = Builder.getMediaPerformanceClass(builder);
        this.backupCount = Builder.getBackupCount(builder);
        this.user = Builder.getUser(builder);
        this.host = Builder.getHost(builder);
        this.buildId = Builder.getBuildId(builder);
        this.buildTime = Builder.getBuildTime(builder);
        this.radioVersion = Builder.getRadioVersion(builder);
        this.serial = Builder.getSerial(builder);
    }

    // --- Public Getters ---

    public String getNetworkType() { return time12Or24; }
    public boolean isFlagged() { return externalStorageMounted; }
    public String getBrand() { return brand; }
    public String getInstaller() { return bootCount; }
    public long getUpdateTime() { return elapsedRealtime; }
    public String getAppVersion() { return airplaneModeRadios; }
    public String getScreenSize() { return screenBrightness; }
    public Long getUserAgent() { return buildTime; }
    public String getOsVersion() { return autoTime; }
    public String getAppId() { return vibrateWhenRinging; }
    public String getBatteryState() { return screenBrightnessMode; }
    public String getDebuggableFlag() { return adbEnabled; }
    public Integer getCountry() { return backupCount; }
    public String getInstallationId() { return vibrateOn; }
    public String getPackageName() { return httpProxy; }
    public String getManufacturer() { return dtmfTone; }
    public String getCarrier() { return fontScale; }
    public String getExternalId() { return userRotation; }
    public String getEventName() { return dataRoaming; }
    public String getRegion() { return user; }
    public String getTimezone() { return endButtonBehavior; }
    public String getInstallSource() { return product; }
    public String getBuildType() { return buildId; }
    public long getInstallTime() { return currentTime; }
    public String getAccountId() { return soundEffectsEnabled; }
    public String getHardware() { return serial; }
    public String getOsBuild() { return androidId; }
    public String getPlatform() { return host; }
    public String getDeviceModel() { return developmentSettingsEnabled; }
    public String getDeviceName() { return radioVersion; }
    public Integer getLanguage() { return mediaPerformanceClass; }
    public String getEventType() { return deviceProvisioned; }
    public String getLocale() { return dtmfToneType; }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        EventPayload4 other = (EventPayload4) o;
        if (externalStorageMounted != other.externalStorageMounted) return false;
        if (currentTime != other.currentTime) return false;
        if (elapsedRealtime != other.elapsedRealtime) return false;
        if (buildTime != null ? !buildTime.equals(other.buildTime) : other.buildTime != null) return false;
        if (dataRoaming != null ? !dataRoaming.equals(other.dataRoaming) : other.dataRoaming != null) return false;
        if (deviceProvisioned != null ? !deviceProvisioned.equals(other.deviceProvisioned) : other.deviceProvisioned != null) return false;
        if (adbEnabled != null ? !adbEnabled.equals(other.adbEnabled) : other.adbEnabled != null) return false;
        if (airplaneModeRadios != null ? !airplaneModeRadios.equals(other.airplaneModeRadios) : other.airplaneModeRadios != null) return false;
        if (bootCount != null ? !bootCount.equals(other.bootCount) : other.bootCount != null) return false;
        if (androidId != null ? !androidId.equals(other.androidId) : other.androidId != null) return false;
        if (autoTime != null ? !autoTime.equals(other.autoTime) : other.autoTime != null) return false;
        if (brand != null ? !brand.equals(other.brand) : other.brand != null) return false;
        if (developmentSettingsEnabled != null ? !developmentSettingsEnabled.equals(other.developmentSettingsEnabled) : other.developmentSettingsEnabled != null) return false;
        if (dtmfTone != null ? !dtmfTone.equals(other.dtmfTone) : other.dtmfTone != null) return false;
        if (dtmfToneType != null ? !dtmfToneType.equals(other.dtmfToneType) : other.dtmfToneType != null) return false;
        if (endButtonBehavior != null ? !endButtonBehavior.equals(other.endButtonBehavior) : other.endButtonBehavior != null) return false;
        if (fontScale != null ? !fontScale.equals(other.fontScale) : other.fontScale != null) return false;
        if (time12Or24 != null ? !time12Or24.equals(other.time12Or24) : other.time12Or24 != null) return false;
        if (httpProxy != null ? !httpProxy.equals(other.httpProxy) : other.httpProxy != null) return false;
        if (product != null ? !product.equals(other.product) : other.product != null) return false;
        if (screenBrightness != null ? !screenBrightness.equals(other.screenBrightness) : other.screenBrightness != null) return false;
        if (screenBrightnessMode != null ? !screenBrightnessMode.equals(other.screenBrightnessMode) : other.screenBrightnessMode != null) return false;
        if (soundEffectsEnabled != null ? !soundEffectsEnabled.equals(other.soundEffectsEnabled) : other.soundEffectsEnabled != null) return false;
        if (userRotation != null ? !userRotation.equals(other.userRotation) : other.userRotation != null) return false;
        if (vibrateOn != null ? !vibrateOn.equals(other.vibrateOn) : other.vibrateOn != null) return false;
        if (vibrateWhenRinging != null ? !vibrateWhenRinging.equals(other.vibrateWhenRinging) : other.vibrateWhenRinging != null) return false;
        if (mediaPerformanceClass != null
                ? !mediaPerformanceClass.equals(other.mediaPerformanceClass)
                : other.mediaPerformanceClass != null) return false;
        if (backupCount != null ? !backupCount.equals(other.backupCount) : other.backupCount != null) return false;
        if (user != null ? !user.equals(other.user) : other.user != null) return false;
        if (host != null ? !host.equals(other.host) : other.host != null) return false;
        if (buildId != null ? !buildId.equals(other.buildId) : other.buildId != null) return false;
        if (radioVersion != null ? !radioVersion.equals(other.radioVersion) : other.radioVersion != null) return false;
        return serial != null
                ? serial.equals(other.serial)
                : other.serial == null;
    }

    @Override
    public int hashCode() {
        int result = dataRoaming != null ? dataRoaming.hashCode() : 0;
        result = 31 * result + (deviceProvisioned != null ? deviceProvisioned.hashCode() : 0);
        result = 31 * result + (adbEnabled != null ? adbEnabled.hashCode() : 0);
        result = 31 * result + (airplaneModeRadios != null ? airplaneModeRadios.hashCode() : 0);
        result = 31 * result + (externalStorageMounted ? 1 : 0);
        result = 31 * result + (bootCount != null ? bootCount.hashCode() : 0);
        result = 31 * result + (androidId != null ? androidId.hashCode() : 0);
        result = 31 * result + (autoTime != null ? autoTime.hashCode() : 0);
        result = 31 * result + (brand != null ? brand.hashCode() : 0);
        result = 31 * result + (developmentSettingsEnabled != null ? developmentSettingsEnabled.hashCode() : 0);
        result = 31 * result + (dtmfTone != null ? dtmfTone.hashCode() : 0);
        result = 31 * result + (dtmfToneType != null ? dtmfToneType.hashCode() : 0);
        result = 31 * result + (endButtonBehavior != null ? endButtonBehavior.hashCode() : 0);
        result = 31 * result + (fontScale != null ? fontScale.hashCode() : 0);
        result = 31 * result + (time12Or24 != null ? time12Or24.hashCode() : 0);
        result = 31 * result + (httpProxy != null ? httpProxy.hashCode() : 0);
        result = 31 * result + (product != null ? product.hashCode() : 0);
        result = 31 * result + (screenBrightness != null ? screenBrightness.hashCode() : 0);
        result = 31 * result + (screenBrightnessMode != null ? screenBrightnessMode.hashCode() : 0);
        result = 31 * result + (soundEffectsEnabled != null ? soundEffectsEnabled.hashCode() : 0);
        result = 31 * result + (userRotation != null ? userRotation.hashCode() : 0);
        result = 31 * result + (vibrateOn != null ? vibrateOn.hashCode() : 0);
        result = 31 * result + (vibrateWhenRinging != null ? vibrateWhenRinging.hashCode() : 0);
        result = 31 * result + (int) (currentTime ^ (currentTime >>> 32));
        result = 31 * result + (int) (elapsedRealtime ^ (elapsedRealtime >>> 32));
        result = 31 * result + (mediaPerformanceClass != null ? mediaPerformanceClass.hashCode() : 0);
        result = 31 * result + (backupCount != null ? backupCount.hashCode() : 0);
        result = 31 * result + (user != null ? user.hashCode() : 0);
        result = 31 * result + (host != null ? host.hashCode() : 0);
        result = 31 * result + (buildId != null ? buildId.hashCode() : 0);
        result = 31 * result + (buildTime != null ? buildTime.hashCode() : 0);
        result = 31 * result + (radioVersion != null ? radioVersion.hashCode() : 0);
        result = 31 * result + (serial != null ? serial.hashCode() : 0);
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * A static inner Builder class to construct the immutable EventPayload4 object.
     */
    public static class Builder {
        private String dataRoaming;
        private String deviceProvisioned;
        private String adbEnabled;
        private String airplaneModeRadios;
        private boolean externalStorageMounted;
        private String bootCount;
        private String androidId;
        private String autoTime;
        private String brand;
        private String developmentSettingsEnabled;
        private String dtmfTone;
        private String dtmfToneType;
        private String endButtonBehavior;
        private String fontScale;
        private String time12Or24;
        private String httpProxy;
        private String product;
        private String screenBrightness;
        private String screenBrightnessMode;
        private String soundEffectsEnabled;
        private String userRotation;
        private String vibrateOn;
        private String vibrateWhenRinging;
        private long currentTime;
        private long elapsedRealtime;
        private Integer mediaPerformanceClass;
        private Integer backupCount;
        private String user;
        private String host;
        private String buildId;
        private Long buildTime;
        private String radioVersion;
        private String serial;

        // --- Static accessors read by the EventPayload4 constructor ---

        public static String getAutoTime(Builder builder) {
            return builder.autoTime;
        }

        public static String getDevelopmentSettingsEnabled(Builder builder) {
            return builder.developmentSettingsEnabled;
        }

        public static String getUserRotation(Builder builder) {
            return builder.userRotation;
        }

        public static String getRadioVersion(Builder builder) {
            return builder.radioVersion;
        }

        public static String getScreenBrightness(Builder builder) {
            return builder.screenBrightness;
        }

        public static String getDtmfTone(Builder builder) {
            return builder.dtmfTone;
        }

        public static String getHost(Builder builder) {
            return builder.host;
        }

        public static String getProduct(Builder builder) {
            return builder.product;
        }

        public static String getVibrateOn(Builder builder) {
            return builder.vibrateOn;
        }

        public static String getDataRoaming(Builder builder) {
            return builder.dataRoaming;
        }

        public static String getSoundEffectsEnabled(Builder builder) {
            return builder.soundEffectsEnabled;
        }

        public static String getDtmfToneType(Builder builder) {
            return builder.dtmfToneType;
        }

        public static String getFontScale(Builder builder) {
            return builder.fontScale;
        }

        public static String getScreenBrightnessMode(Builder builder) {
            return builder.screenBrightnessMode;
        }

        public static String getBrand(Builder builder) {
            return builder.brand;
        }

        public static String getAndroidId(Builder builder) {
            return builder.androidId;
        }

        public static long getElapsedRealtime(Builder builder) {
            return builder.elapsedRealtime;
        }

        public static String getDeviceProvisioned(Builder builder) {
            return builder.deviceProvisioned;
        }

        public static String getTime12Or24(Builder builder) {
            return builder.time12Or24;
        }

        public static String getBootCount(Builder builder) {
            return builder.bootCount;
        }

        public static Integer getMediaPerformanceClass(Builder builder) {
            return builder.mediaPerformanceClass;
        }

        public static String getAdbEnabled(Builder builder) {
            return builder.adbEnabled;
        }

        public static String getHttpProxy(Builder builder) {
            return builder.httpProxy;
        }

        public static String getVibrateWhenRinging(Builder builder) {
            return builder.vibrateWhenRinging;
        }

        public static String getEndButtonBehavior(Builder builder) {
            return builder.endButtonBehavior;
        }

        public static long getCurrentTime(Builder builder) {
            return builder.currentTime;
        }

        public static String getSerial(Builder builder) {
            return builder.serial;
        }

        public static Integer getBackupCount(Builder builder) {
            return builder.backupCount;
        }

        public static boolean getExternalStorageMounted(Builder builder) {
            return builder.externalStorageMounted;
        }

        public static Long getBuildTime(Builder builder) {
            return builder.buildTime;
        }

        public static String getBuildId(Builder builder) {
            return builder.buildId;
        }

        public static String getAirplaneModeRadios(Builder builder) {
            return builder.airplaneModeRadios;
        }

        public static String getUser(Builder builder) {
            return builder.user;
        }

        // --- Builder Setter Methods ---

        public Builder setFontScale(String fontScale) {
            this.fontScale = fontScale;
            return this;
        }

        public Builder setTime12Or24(String time12Or24) {
            this.time12Or24 = time12Or24;
            return this;
        }

        public Builder setProduct(String product) {
            this.product = product;
            return this;
        }

        public Builder setAirplaneModeRadios(String airplaneModeRadios) {
            this.airplaneModeRadios = airplaneModeRadios;
            return this;
        }

        public Builder setAndroidId(String androidId) {
            this.androidId = androidId;
            return this;
        }

        public Builder setScreenBrightnessMode(String screenBrightnessMode) {
            this.screenBrightnessMode = screenBrightnessMode;
            return this;
        }

        public Builder setEndButtonBehavior(String endButtonBehavior) {
            this.endButtonBehavior = endButtonBehavior;
            return this;
        }

        public Builder setElapsedRealtime(long elapsedRealtime) {
            this.elapsedRealtime = elapsedRealtime;
            return this;
        }

        public Builder setBackupCount(Integer backupCount) {
            this.backupCount = backupCount;
            return this;
        }

        public Builder setBuildTime(Long buildTime) {
            this.buildTime = buildTime;
            return this;
        }

        public Builder setVibrateWhenRinging(String vibrateWhenRinging) {
            this.vibrateWhenRinging = vibrateWhenRinging;
            return this;
        }

        public Builder setExternalStorageMounted(boolean externalStorageMounted) {
            this.externalStorageMounted = externalStorageMounted;
            return this;
        }

        /**
         * Builds the final EventPayload4 object.
         *
         * @return A new instance of EventPayload4 with the parameters from this builder.
         */
        public EventPayload4 build() {
            return new EventPayload4(this);
        }

        public Builder setAutoTime(String autoTime) {
            this.autoTime = autoTime;
            return this;
        }

        public Builder setAdbEnabled(String adbEnabled) {
            this.adbEnabled = adbEnabled;
            return this;
        }

        public Builder setDataRoaming(String dataRoaming) {
            this.dataRoaming = dataRoaming;
            return this;
        }

        public Builder setBrand(String brand) {
            this.brand = brand;
            return this;
        }

        public Builder setScreenBrightness(String screenBrightness) {
            this.screenBrightness = screenBrightness;
            return this;
        }

        public Builder setCurrentTime(long currentTime) {
            this.currentTime = currentTime;
            return this;
        }

        public Builder setMediaPerformanceClass(Integer mediaPerformanceClass) {
            this.mediaPerformanceClass = mediaPerformanceClass;
            return this;
        }

        public Builder setUserRotation(String userRotation) {
            this.userRotation = userRotation;
            return this;
        }

        public Builder setBuildId(String buildId) {
            this.buildId = buildId;
            return this;
        }

        public Builder setDeviceProvisioned(String deviceProvisioned) {
            this.deviceProvisioned = deviceProvisioned;
            return this;
        }

        public Builder setSerial(String serial) {
            this.serial = serial;
            return this;
        }

        public Builder setVibrateOn(String vibrateOn) {
            this.vibrateOn = vibrateOn;
            return this;
        }

        public Builder setHost(String host) {
            this.host = host;
            return this;
        }

        public Builder setSoundEffectsEnabled(String soundEffectsEnabled) {
            this.soundEffectsEnabled = soundEffectsEnabled;
            return this;
        }

        public Builder setDtmfToneType(String dtmfToneType) {
            this.dtmfToneType = dtmfToneType;
            return this;
        }

        public Builder setHttpProxy(String httpProxy) {
            this.httpProxy = httpProxy;
            return this;
        }

        public Builder setRadioVersion(String radioVersion) {
            this.radioVersion = radioVersion;
            return this;
        }

        public Builder setDtmfTone(String dtmfTone) {
            this.dtmfTone = dtmfTone;
            return this;
        }

        public Builder setDevelopmentSettingsEnabled(String developmentSettingsEnabled) {
            this.developmentSettingsEnabled = developmentSettingsEnabled;
            return this;
        }

        public Builder setUser(String user) {
            this.user = user;
            return this;
        }

        public Builder setBootCount(String bootCount) {
            this.bootCount = bootCount;
            return this;
        }
    }
}
