/*
 * Builds the snapshot object used as a remote-configuration request, filling its timing fields
 * from stored settings. The refresh interval and retry delay are read from the settings store and
 * clamped to fixed ranges. They are passed on together with a fixed four-hour timeout and fixed
 * request and retry tags.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

public class RemoteConfigRequestFactory {
    public static String logTag = "RemoteConfig";
    public static final String REQUEST_TAG = "[Remote Config Request]";
    public static final String RETRY_REQUEST_TAG = "[Remote Config Retry Request]";
    private static final long minRefreshInterval = TimeUnit.HOURS.toMillis(1);
    private static final long maxRefreshInterval = TimeUnit.DAYS.toMillis(7);
    /**
     * One seventh of seven days, so the default refresh interval is 24 hours.
     */
    public static final long defaultRefreshInterval = maxRefreshInterval / 7;

    private static final long maxRetryDelay = TimeUnit.DAYS.toMillis(7);
    private static final long minRetryDelay = TimeUnit.MINUTES.toMillis(15);
    public static final long defaultRetryDelay = TimeUnit.HOURS.toMillis(2);

    private static final long requestTimeout = TimeUnit.HOURS.toMillis(4);

    private static final int retryLimit = 5;

    public static SensorSnapshot buildRequest(@NonNull SettingsStore settingsStore)
    {
        long refreshInterval = clampRefreshInterval(settingsStore);
        long retryDelay = clampRetryDelay(settingsStore);

        return new SensorSnapshot.SnapshotBuilder()
                .setSessionId(Constants.OpaqueIdentifiersA.opaqueNameB())
                .setDeviceId(REQUEST_TAG)
                .setLevel(Constants.OpaqueIdentifiersA.opaqueCodeB())
                .setStartTime(refreshInterval)
                .setEndTime(requestTimeout)
                .setSource(Constants.OpaqueIdentifiersA.opaqueNameA())
                .setLabel(RETRY_REQUEST_TAG)
                .setAccuracy(Constants.OpaqueIdentifiersA.opaqueCodeA())
                .setRssi(5)
                .setDuration(retryDelay)
                .setEnabled(true)
                .build();
    }

    private static long clampRetryDelay(@NonNull SettingsStore settingsStore) {
        long retryDelay = settingsStore.getLong(EncodedStrings5.encodedString079, defaultRetryDelay);

        // Clamps to the range 15 minutes to 7 days: a stored 5 minutes becomes 15 minutes, 10 days
        // becomes 7 days, and the 2-hour default passes through unchanged.
        return !(retryDelay < minRetryDelay) && !(retryDelay > maxRetryDelay) ? retryDelay : retryDelay < minRetryDelay ? minRetryDelay : maxRetryDelay;
    }

    private static long clampRefreshInterval(@NonNull SettingsStore settingsStore) {
        long refreshInterval = settingsStore.getLong(EncodedStrings5.encodedString078, defaultRefreshInterval);

        // Clamps to the range 1 hour to 7 days; for example, a stored 30 minutes becomes 1 hour,
        // while the 24-hour default is kept.
        return !(refreshInterval < minRefreshInterval) && !(refreshInterval > maxRefreshInterval) ? refreshInterval : refreshInterval < minRefreshInterval ? minRefreshInterval : maxRefreshInterval;
    }

}
