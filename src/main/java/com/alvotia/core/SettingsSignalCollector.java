package com.alvotia.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;

/**
 * Reads system and global settings into one EventPayload4. Every getter returns null rather than
 * throwing, so a single unreadable setting never aborts the whole payload.
 */
public class SettingsSignalCollector implements IdentityProvider {
    public static final String TAG = LogTags.tagFor(SettingsSignalCollector.class);
    private final BackupStore deviceInfo;

    public SettingsSignalCollector(Context context, BackupStore deviceInfo) {
        // Sets the shared app context first, because every settings lookup below reads its content
        // resolver through AppContext.
        AppContext.setAppContext(context);
        this.deviceInfo = deviceInfo;
    }

    private String getEndButtonBehavior() {
        String endButtonBehavior = null;
        try {
            endButtonBehavior = getSystemSetting("end_button_behavior");
        } catch (Exception ignored) {
        }
        return endButtonBehavior;
    }

    private String getDeviceProvisioned() {
        String deviceProvisioned = null;

        // The global-settings reads are gated on supportsBackgroundTracking; when that is false
        // the value stays null instead of being looked up.
        if (DeviceSupport.supportsBackgroundTracking()) {
            try {
                deviceProvisioned = getGlobalSetting("device_provisioned");
            } catch (Exception ignored) {
            }
        }
        return deviceProvisioned;
    }

    private String getUserRotation() {
        String userRotation = null;
        try {
            userRotation = getSystemSetting("user_rotation");
        } catch (Exception ignored) {
        }
        return userRotation;
    }

    private String getDevelopmentSettingsEnabled() {
        String developmentSettingsEnabled = null;
        try {
            // Prefers the global table and falls back to the secure table when only
            // supportsNetwork holds; with neither, the result is null.
            if (DeviceSupport.supportsBackgroundTracking()) {
                developmentSettingsEnabled = getGlobalSetting("development_settings_enabled");
            } else if (DeviceSupport.supportsNetwork()) {
                developmentSettingsEnabled = Settings.Secure.getString(AppContext.getAppContext().getContentResolver(), "development_settings_enabled");
            }
        } catch (Exception ignored) {
        }
        return developmentSettingsEnabled;
    }

    private String getFontScale() {
        String fontScale = null;
        try {
            fontScale = getSystemSetting("font_scale");
        } catch (Exception ignored) {
        }
        return fontScale;
    }

    private String getGlobalSetting(String name) {
        return Settings.Global.getString(AppContext.getAppContext().getContentResolver(), name);
    }

    private String getDtmfToneType() {
        String dtmfToneType = null;
        if (DeviceSupport.supportsAdvertisingId()) {
            try {
                dtmfToneType = getSystemSetting("dtmf_tone_type");
            } catch (Exception ignored) {
            }
        }
        return dtmfToneType;
    }

    private String getAdbEnabled() {
        String adbEnabled = null;
        if (DeviceSupport.supportsBackgroundTracking()) {
            try {
                adbEnabled = getGlobalSetting("adb_enabled");
            } catch (Exception ignored) {
            }
        }
        return adbEnabled;
    }

    private String getAutoTime() {
        String autoTime = null;
        if (DeviceSupport.supportsBackgroundTracking()) {
            try {
                autoTime = getGlobalSetting("auto_time");
            } catch (Exception ignored) {
            }
        }
        return autoTime;
    }

    private String getDtmfTone() {
        String dtmfTone = null;
        try {
            dtmfTone = getSystemSetting("dtmf_tone");
        } catch (Exception ignored) {
        }
        return dtmfTone;
    }

    private Integer getMediaPerformanceClass() {
        // MEDIA_PERFORMANCE_CLASS exists only from Android 12, so earlier releases report null
        // instead of a constant.
        return DeviceSupport.isAndroid12OrLater() ? Build.VERSION.MEDIA_PERFORMANCE_CLASS : null;
    }

    private String getSystemSetting(String name) {
        return Settings.System.getString(AppContext.getAppContext().getContentResolver(), name);
    }

    private long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    private String getScreenBrightness() {
        String screenBrightness = null;
        try {
            screenBrightness = getSystemSetting("screen_brightness");
        } catch (Exception ignored) {
        }
        return screenBrightness;
    }

    private long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    private String getDataRoaming() {
        String dataRoaming = null;
        // Read only while isBeforeAndroid12L holds; on later releases the field is always null.
        if (DeviceSupport.supportsBackgroundTracking() && DeviceSupport.isBeforeAndroid12L()) {
            try {
                dataRoaming = getGlobalSetting("data_roaming");
            } catch (Exception ignored) {
            }
        }
        return dataRoaming;
    }

    private String getTime12Or24() {
        String time12Or24 = null;
        try {
            time12Or24 = getSystemSetting("time_12_24");
        } catch (Exception ignored) {
        }
        return time12Or24;
    }

    private String getAirplaneModeRadios() {
        String airplaneModeRadios = null;
        if (DeviceSupport.supportsBackgroundTracking()) {
            try {
                airplaneModeRadios = getGlobalSetting("airplane_mode_radios");
            } catch (Exception ignored) {
            }
        }
        return airplaneModeRadios;
    }

    private String getHttpProxy() {
        String httpProxy = null;
        if (DeviceSupport.supportsBackgroundTracking()) {
            try {
                httpProxy = getGlobalSetting("http_proxy");
            } catch (Exception ignored) {
            }
        }
        return httpProxy;
    }

    private String getScreenBrightnessMode() {
        String screenBrightnessMode = null;
        try {
            screenBrightnessMode = getSystemSetting("screen_brightness_mode");
        } catch (Exception ignored) {
        }
        return screenBrightnessMode;
    }

    private boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private String getVibrateOn() {
        String vibrateOn = null;
        try {
            vibrateOn = getSystemSetting("vibrate_on");
        } catch (Exception ignored) {
        }
        return vibrateOn;
    }

    private String getVibrateWhenRinging() {
        String vibrateWhenRinging = null;
        if (DeviceSupport.supportsAdvertisingId()) {
            try {
                vibrateWhenRinging = getSystemSetting("vibrate_when_ringing");
            } catch (Exception ignored) {
            }
        }
        return vibrateWhenRinging;
    }

    @Override
    @SuppressLint("HardwareIds")
    public String getName() {
        // Returns the ANDROID_ID secure setting, or null if the lookup throws.
        String name = null;
        try {
            name = Settings.Secure.getString(AppContext.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ignored) {
        }
        return name;
    }

    private String getSoundEffectsEnabled() {
        String soundEffectsEnabled = null;
        try {
            soundEffectsEnabled = getSystemSetting("sound_effects_enabled");
        } catch (Exception ignored) {
        }
        return soundEffectsEnabled;
    }

    @Override
    public String getId() {
        // Returns the boot_count global setting as a string; it is null when supportsVisitTracking
        // is false or the read fails.
        String id = null;
        try {
            if(DeviceSupport.supportsVisitTracking()) {
                id = getGlobalSetting("boot_count");
            }
        } catch (Exception ignored) {
        }
        return id;
    }

    @Override
    @SuppressLint("HardwareIds")
    public EventPayload4 getType() {
        // The serial is sent only after encryptSimple; if reading or encrypting it throws, the
        // serial field is left null and the rest of the payload is still built.
        String encryptedSerial = null;
        try {
            String serial = BuildInfo.getSerial();
            if(serial != null) {
                encryptedSerial = CryptoUtils.encryptSimple(serial);
            }
        } catch (Throwable ignored) {
        }

        // Collects every field into one payload. The builder calls run in this order, so the time
        // values are taken after the settings reads.
        EventPayload4.Builder builder = new EventPayload4.Builder()
            .setDataRoaming(getDataRoaming())
            .setDeviceProvisioned(getDeviceProvisioned())
            .setAdbEnabled(getAdbEnabled())
            .setAirplaneModeRadios(getAirplaneModeRadios())
            .setBootCount(getId())
            .setAndroidId(getName())
            .setAutoTime(getAutoTime())
            .setBrand(BuildInfo.getBrand())
            .setDevelopmentSettingsEnabled(getDevelopmentSettingsEnabled())
            .setDtmfTone(getDtmfTone())
            .setDtmfToneType(getDtmfToneType())
            .setEndButtonBehavior(getEndButtonBehavior())
            .setFontScale(getFontScale())
            .setExternalStorageMounted(isExternalStorageMounted())
            .setTime12Or24(getTime12Or24())
            .setHttpProxy(getHttpProxy())
            .setProduct(BuildInfo.getProduct())
            .setScreenBrightness(getScreenBrightness())
            .setScreenBrightnessMode(getScreenBrightnessMode())
            .setSoundEffectsEnabled(getSoundEffectsEnabled())
            .setUserRotation(getUserRotation())
            .setVibrateOn(getVibrateOn())
            .setVibrateWhenRinging(getVibrateWhenRinging())
            .setCurrentTime(getCurrentTimeMillis())
            .setElapsedRealtime(getElapsedRealtime())
            .setMediaPerformanceClass(getMediaPerformanceClass())
            .setBackupCount(Integer.valueOf(deviceInfo.getBackupCount()))
            .setUser(BuildInfo.getUser())
            .setHost(BuildInfo.getHost())
            .setBuildId(BuildInfo.getId())
            .setBuildTime(BuildInfo.getTime())
            .setRadioVersion(BuildInfo.getRadioVersion())
            .setSerial(encryptedSerial);
        // Backup count comes from the injected BackupStore, not from settings.
        return builder.build();
    }
}
