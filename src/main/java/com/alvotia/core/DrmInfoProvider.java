/*
 * Returns a pair of DRM identifiers as a snapshot, either newly created or read back from
 * preferences, depending on the last state string received from an event bus. refresh subscribes
 * to StringValue2 events, and each event's value is stored in foregroundState. getSnapshot then
 * checks a config flag that defaults to true. When the state is "FOREGROUND" it creates a fresh
 * pair through the ValueFactory and saves it; in any other state it returns the last saved pair.
 * Instances are built only through Builder.
 */
package com.alvotia.core;

import android.content.Context;

public class DrmInfoProvider implements SnapshotProvider3 {
    public static final String DRM_PREFS_NAME = "com.alvotia.core.core.device.info.drm";

    private static final boolean cacheEnabled = true;

    private static final boolean enabledByDefault = false;

    public static final String PLACEHOLDER_VALUE = "";

    public static final String PLACEHOLDER_KEY = "";

    private static final String logTag = LogTags.tagFor(DrmInfoProvider.class);

    private final SettingsStore config;
    public String foregroundState;
    public EventSubscription<StringValue2> stateSubscription;
    private final EventBus3 eventBus;
    private final ValueFactory deviceInfoSource;

    private DrmInfoProvider(Builder builder) {
        // Sets the shared app context that getDrmPrefs later reads.
        AppContext.setAppContext(builder.context);
        eventBus = builder.eventBus;
        deviceInfoSource = builder.deviceInfoSource;
        config = builder.config;

        // The subscription receives nothing until refresh registers it with the bus.
        stateSubscription = new EventSubscription<>(SdkModules.eventsModule,
                DrmInfoProvider.class.getSimpleName(),
                new ResultCallback<StringValue2>() {
                    @Override
                    public void onResult(StringValue2 result) {
                        // foregroundState stays null until the first event, so before then
                        // getSnapshot falls back to the stored pair.
                        foregroundState = result.getValue();
                    }
                }
        );
    }

    private StringPair2 loadStoredDrmIds() {
        String firstDrmId = getDrmPrefs().getString(PLACEHOLDER_VALUE);
        String secondDrmId = getDrmPrefs().getString(PLACEHOLDER_KEY);

        // Returns null only when both entries are missing; a single null still produces a pair.
        if (firstDrmId == null && secondDrmId == null) {
            return null;
        }

        return new StringPair2(
                firstDrmId,
                secondDrmId
        );
    }

    private void saveDrmIds(StringPair2 drmIds) {
        // A null snapshot writes null for both entries.
        getDrmPrefs()
                .putString(PLACEHOLDER_VALUE, drmIds != null ? drmIds.getFirst() : null)
                .putString(PLACEHOLDER_KEY, drmIds != null ? drmIds.getSecond() : null)
                .apply();
    }

    private PreferenceStore.PreferenceEditor getDrmPrefs() {
        try {
            return PreferenceStore.of(AppContext.getAppContext()).edit(DRM_PREFS_NAME);
        } catch (IllegalArgumentException e) {
            return PreferenceStore.of(AppContext.getAppContext()).edit(DRM_PREFS_NAME);
        }
    }

    @Override
    public StringPair2 getSnapshot() {
        // When this flag is false, getSnapshot returns null and neither reads nor writes
        // preferences.
        if (config.getBoolean(EncodedStrings5.encodedString062, true)) {
            if ("FOREGROUND".equals(foregroundState)) {
                // A second flag, default false, is passed to create.
                StringPair2 snapshot = deviceInfoSource.create(config.getBoolean(EncodedStrings5.encodedString063, false));
                // Saving before returning lets a later call made outside the foreground return
                // this same pair.
                saveDrmIds(snapshot);
                return snapshot;
            } else {
                return loadStoredDrmIds();
            }
        }

        return null;
    }

    @Override
    public void refresh() {
        eventBus.subscribe(StringValue2.class, stateSubscription);
    }

    public static class Builder {
        private Context context;
        private ValueFactory deviceInfoSource;
        private SettingsStore config;
        private EventBus3 eventBus;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setDeviceInfoSource(ValueFactory deviceInfoSource) {
            this.deviceInfoSource = deviceInfoSource;
            return this;
        }

        public Builder setConfig(SettingsStore config) {
            this.config = config;
            return this;
        }

        public Builder setEventBus(EventBus3 eventBus) {
            this.eventBus = eventBus;
            return this;
        }

        public DrmInfoProvider build() {
            return new DrmInfoProvider(this);
        }
    }
}
