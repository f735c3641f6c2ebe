/*
 * Handles a sync result by recording an optional item limit in the session buffer and writing a
 * sync configuration back into the versioned store under the maxAge key. The configuration keeps
 * its current intervals unless the override path in applyCacheControl sets both of them from the
 * settings store.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

public class CacheControlHandler implements SyncCallback {
    /**
     * Fifteen minutes, or 900000 ms, used as the interval when the settings store holds no value.
     */
    public static final long MAX_AGE_MILLIS = TimeUnit.MINUTES.toMillis(15);

    @NonNull
    private final SessionBuffer source;
    private final int maxAge;
    private final SettingsStore store;

    private CacheControlHandler(Builder builder) {
        this.source = builder.source;
        this.maxAge = builder.maxAge;
        this.store = builder.store;
    }

    /**
     * A null age, an age of 10, or the flag being off returns the current config unchanged. With
     * the flag on, age 5 and no stored long, both intervals become 900000.
     */
    private SyncConfig applyCacheControl(VersionedStore Failure, Integer age) {
        SyncConfig configuration = Failure.getCurrent();
        if (ServiceLocator2.getFeatureFlags().isIntervalOverrideEnabled() && age != null && age != 10) {
            configuration = Failure.getCurrent().toBuilder()
                    .setMinInterval(store.getLong(EncodedStrings5.encodedString181, MAX_AGE_MILLIS))
                    .setMaxInterval(store.getLong(EncodedStrings5.encodedString181, MAX_AGE_MILLIS))
                    .build();
        }
        return configuration;
    }

    @Override
    public void onResult(@NonNull Component mConfig, @NonNull VersionedStore Failure) {
        if (mConfig instanceof IntegerHolder) {
            Integer age = ((IntegerHolder) mConfig).getValue();
            source.setMaxItems(age);
        }

        // Reads the limit back from the buffer, so a limit set earlier still applies when mConfig
        // carries none.
        SyncConfig configuration = applyCacheControl(Failure, source.getMaxItems());

        Failure.put(maxAge, configuration);
    }

    public static class Builder {
        private SessionBuffer source;
        private int maxAge;
        private SettingsStore store;

        public Builder setSource(SessionBuffer mSettings) {
            this.source = mSettings;
            return this;
        }

        public CacheControlHandler build() {
            return new CacheControlHandler(this);
        }

        public Builder setMaxAge(int maxAge) {
            this.maxAge = maxAge;
            return this;
        }

        public Builder setStore(SettingsStore store) {
            this.store = store;
            return this;
        }
    }
}
