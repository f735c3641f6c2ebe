package com.alvotia.core;

import com.alvotia.core.PreferenceStore.PreferenceEditor;
import android.content.Context;

import androidx.annotation.NonNull;

import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Singleton class to handle the region label for the local device.
 */
public class RegionStore {
    // region String Constants
    public static final String SDK_PREFS_NAME = "SDK_SHARED_PREFERENCES";
    public static final String INFRA_PREFS_NAME = "com.alvotia.infra.prefs";
    public static final String LEGACY_PREFS_NAME = "com.alvotia.prefs";

    public static final String GLOBAL_REGION = "global";
    public static final String REGION_LABEL_KEY = "region.label";
    public static final String REMOTE_CONFIG_STORAGE = "com.alvotia.core.config.remote.RemoteConfigStorage";
    public static final String LEGACY_REMOTE_CONFIG_STORAGE = "com.inlocomedia.android.common.config.remote.RemoteConfigStorage";
    public static final String REMOTE_CONFIG_KEY = "remote_config";
    public static final String EMPTY_PREFS_KEY = "";
    // endregion

    public static final String EMPTY_SOURCE = "";
    public static final String EMPTY_DEFAULT = "";

    // region Variables
    private static final AtomicReference<RegionStore> INSTANCE_REF = new AtomicReference<>();
    private String source;
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * The settings for the region.
     */
    public ConfigOverride settings;

    /**
     * The device's region label.
     */
    public String regionLabel;
    // endregion

    // region Constructors
    private RegionStore() {
        super();
        this.regionLabel = null;
        this.source = null;
        this.settings = ConfigOverride.newBuilder();
    }

    // endregion

    // region Package private
    private Long readRemoteTimestamp(final PreferenceStore sdkPrefs, final String storageKey) {
        final PreferenceEditor prefs = sdkPrefs.getEditor(storageKey);
        final String data = prefs.getString(REMOTE_CONFIG_KEY);
        Long result = null;
        if (data != null) {
            try {
                result = JsonCodec.fromJsonString(data).getTimestamp();
            } catch (JsonParseException ignored) {
            }
        }
        return result;
    }
    // endregion

    /**
     * @return The single instance for the class.
     */
    public static RegionStore getInstance() {
        final AtomicReference<RegionStore> instanceRef = INSTANCE_REF;
        RegionStore instance = instanceRef.get();
        if (instance == null) {
            instanceRef.compareAndSet(null, new RegionStore());
            instance = instanceRef.get();
        }
        return instance;
    }

    public static void reset() {
        getInstance().regionLabel = null;
        getInstance().source = null;
        getInstance().settings = ConfigOverride.newBuilder();
    }

    // region Private methods

    private void saveRegion(final PreferenceStore prefs, final String regionLabel) {
        openPrefs(prefs, EMPTY_PREFS_KEY)
                .putString(REGION_LABEL_KEY, regionLabel)
                .apply();
        this.regionLabel = regionLabel;
    }

    @NonNull
    private PreferenceEditor openPrefs(final PreferenceStore prefs, final String key) {
        try {
            return prefs.getEditor(key);
        } catch (IllegalArgumentException ignored) {
            // Retry once
            return prefs.getEditor(key);
        }
    }

    @NonNull
    public ConfigOverride getSettings() {
        try {
            lock.readLock().lock();
            return settings;
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Loads the region label and, when none is stored yet, migrates the settings from the older
     * preference files.
     *
     * @param context A {@link Context} object.
     */
    public void load(final Context context) {
        try {
            lock.writeLock().lock();
            if (regionLabel == null) {
                final PreferenceStore infraPrefs = new PreferenceStore(context, INFRA_PREFS_NAME);
                final String localRegion = openPrefs(infraPrefs, EMPTY_PREFS_KEY).getString(REGION_LABEL_KEY);
                if (localRegion != null) {
                    this.regionLabel = localRegion;
                } else {
                    final PreferenceStore processPrefs = new PreferenceStore(context, SDK_PREFS_NAME);
                    final String processSetting = openPrefs(processPrefs, EMPTY_PREFS_KEY).getString(KeyStrings.SETTINGS_KEY);
                    final PreferenceStore legacyPrefs = new PreferenceStore(context, LEGACY_PREFS_NAME);
                    final String legacySetting = openPrefs(legacyPrefs, EMPTY_PREFS_KEY).getString(KeyStrings.SETTINGS_KEY);
                    if (processSetting != null && legacySetting == null) {
                        saveRegion(infraPrefs, EMPTY_PREFS_KEY);
                        settings = ConfigOverride.builder()
                                .setName(processSetting)
                                .setFlag(false)
                                .build();
                    } else if (processSetting == null && legacySetting != null) {
                        saveRegion(infraPrefs, GLOBAL_REGION);
                        settings = ConfigOverride.builder()
                                .setValue(legacySetting)
                                .setFlag(true)
                                .build();
                    } else if (processSetting != null) {
                        final Long processSettingTimestamp = readRemoteTimestamp(processPrefs, LEGACY_REMOTE_CONFIG_STORAGE);
                        final Long legacyTimestamp = readRemoteTimestamp(legacyPrefs, REMOTE_CONFIG_STORAGE);
                        if (processSettingTimestamp != null && legacyTimestamp != null) {
                            if (processSettingTimestamp > legacyTimestamp) {
                                saveRegion(infraPrefs, EMPTY_PREFS_KEY);
                                settings = ConfigOverride.builder()
                                        .setValue(legacySetting)
                                        .setMaxValue(legacyTimestamp)
                                        .setName(processSetting)
                                        .setMinValue(processSettingTimestamp)
                                        .setFlag(false)
                                        .build();
                                this.source = GLOBAL_REGION;
                                return;
                            } else {
                                saveRegion(infraPrefs, GLOBAL_REGION);
                                settings = ConfigOverride.builder()
                                        .setValue(legacySetting)
                                        .setMaxValue(legacyTimestamp)
                                        .setName(processSetting)
                                        .setMinValue(processSettingTimestamp)
                                        .setFlag(true)
                                        .build();
                            }
                            this.source = EMPTY_SOURCE;
                        } else {
                            if (processSettingTimestamp != null) {
                                saveRegion(infraPrefs, EMPTY_PREFS_KEY);
                                settings = ConfigOverride.builder()
                                        .setValue(legacySetting)
                                        .setName(processSetting)
                                        .setMinValue(processSettingTimestamp)
                                        .setFlag(false)
                                        .build();
                                this.source = GLOBAL_REGION;
                                return;
                            } else {
                                saveRegion(infraPrefs, GLOBAL_REGION);
                                settings = ConfigOverride.builder()
                                        .setValue(legacySetting)
                                        .setMaxValue(legacyTimestamp)
                                        .setName(processSetting)
                                        .setFlag(true)
                                        .build();
                            }
                            this.source = EMPTY_SOURCE;
                            return;
                        }
                    } else {
                        saveRegion(infraPrefs, GLOBAL_REGION);
                        settings = ConfigOverride.builder()
                                .setFlag(true)
                                .build();
                    }
                }
            }
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * @return The source region set during the migration, or {@code null} if none was set.
     */
    public String getSource() {

        try {
            lock.readLock().lock();
            return source;
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * @return Whether there's no configured region for the device or it is the global one.
     */
    public boolean isGlobalRegion() {
        try {
            lock.readLock().lock();
            return regionLabel == null || regionLabel.equals(GLOBAL_REGION);
        } finally {
            lock.readLock().unlock();
        }
    }
}
