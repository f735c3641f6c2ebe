package com.alvotia.core;

import com.alvotia.core.SdkIdentifiers.OpaqueValues;

import java.util.concurrent.TimeUnit;

public class RequestFactory
{
    private static final long intervalFourHours;
    private static final int maxAttempts = 5;
    private static final long intervalTwoHours;
    public static final String criticalEventsRequestTag = "[Critical Events Request]";
    public static final String eventsRetryRequestTag = "[Events Retry Request]";
    public static final String eventsRequestTag = "[Events Request]";
    public static final String criticalEventsRetryRequestTag = "[Critical Events Retry Request]";
    public static final String errorNotifierRequestTag = "[Error Notifier Request]";
    public static final String errorNotifierRetryRequestTag = "[Error Notifier Retry Request]";
    
    static {
        intervalFourHours = TimeUnit.HOURS.toMillis(4L);
        intervalTwoHours = TimeUnit.HOURS.toMillis(2L);
    }
    
    public static SensorSnapshot buildEventsRequest(final StorageConfig storageConfig) {
        return new SensorSnapshot.SnapshotBuilder()
                .setSessionId(OpaqueValues.opaqueNameB())
                .setDeviceId("[Events Request]")
                .setLevel(OpaqueValues.opaqueCodeA())
                .setStartTime(storageConfig.getMaxAgeMillisValue())
                .setEndTime(intervalFourHours)
                .setSource(OpaqueValues.opaqueNameD())
                .setLabel("[Events Retry Request]")
                .setAccuracy(OpaqueValues.opaqueCodeB())
                .setRssi(5)
                .setDuration(intervalTwoHours)
                .setEnabled(true)
                .build();
    }
    
    public static SensorSnapshot buildCriticalEventsRequest(final StorageConfig storageConfig) {
        return new SensorSnapshot.SnapshotBuilder()
                .setSessionId(OpaqueValues.opaqueNameC())
                .setDeviceId("[Critical Events Request]")
                .setLevel(OpaqueValues.opaqueCodeE())
                .setStartTime(storageConfig.getMaxAgeMillisValue())
                .setEndTime(intervalFourHours)
                .setSource(OpaqueValues.opaqueNameA())
                .setLabel("[Critical Events Retry Request]")
                .setAccuracy(OpaqueValues.opaqueCodeC())
                .setRssi(5)
                .setDuration(intervalTwoHours)
                .setEnabled(true)
                .build();
    }
    
    public static SensorSnapshot buildErrorNotifierRequest(final StorageConfig storageConfig) {
        return new SensorSnapshot.SnapshotBuilder()
                .setSessionId(OpaqueValues.opaqueNameF())
                .setDeviceId("[Error Notifier Request]")
                .setLevel(OpaqueValues.opaqueCodeD())
                .setStartTime(storageConfig.getMaxAgeMillisValue())
                .setEndTime(intervalFourHours)
                .setSource(OpaqueValues.opaqueNameE())
                .setLabel("[Error Notifier Retry Request]")
                .setAccuracy(OpaqueValues.opaqueCodeF())
                .setRssi(5)
                .setDuration(intervalTwoHours)
                .setEnabled(true)
                .build();
    }
}
