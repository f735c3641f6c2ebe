package com.alvotia.core;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

public class DeviceDataManagerConfig {

    private static final int MAX_RETRIES = 5;

    public static final String REQUEST_TAG = "[Device Data Manager Request]";

    public static final String RETRY_REQUEST_TAG = "[Device Data Manager Retry Request]";

    private static final long defaultMaxAge = TimeUnit.DAYS.toMillis(1L);

    private static final long minRetryDelay = TimeUnit.HOURS.toMillis(2L);

    private static final long maxRetryDelay = TimeUnit.HOURS.toMillis(4L);

    private static final long requestTimeout = TimeUnit.HOURS.toMillis(2L);

    public static String logTag = "DeviceDataManager";

    public static SensorSnapshot createRequest(@NonNull SettingsStore settings) {
        return new SensorSnapshot.SnapshotBuilder()
                .setSessionId(Constants.OpaqueDatabaseNames.opaqueNameB())
                .setDeviceId(REQUEST_TAG)
                .setLevel(Constants.OpaqueDatabaseNames.opaqueCodeB())
                .setStartTime(getMaxAge(settings))
                .setEndTime(maxRetryDelay)
                .setSource(Constants.OpaqueDatabaseNames.opaqueNameA())
                .setLabel(RETRY_REQUEST_TAG)
                .setAccuracy(Constants.OpaqueDatabaseNames.opaqueCodeA())
                .setRssi(MAX_RETRIES)
                .setDuration(requestTimeout)
                .setEnabled(true)
                .build();
    }

    private static long getMaxAge(@NonNull SettingsStore settings) {
        return Math.max(
                settings.getLong(ConfigKeys.deviceDataMaxAge, defaultMaxAge),
                minRetryDelay);
    }

}
