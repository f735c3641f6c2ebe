package com.alvotia.core;

import java.util.concurrent.TimeUnit;

/**
 * The upload request spec of the sampler's session sync, built like RequestFactory's specs; its
 * maximum age comes from the settings.
 */
public final class SamplerRequests {
    /** The tag of the sampler's sync store and request. */
    public static final String LABEL = StringDecoder.decryptToStringDefault(new byte[]{});

    private static final String RETRY_LABEL = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String SOURCE = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String KEY_MAX_AGE = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String KEY_LEVEL = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String KEY_RETRY_LEVEL = StringDecoder.decryptToStringDefault(new byte[]{});

    private static final long DEFAULT_MAX_AGE_MS = TimeUnit.DAYS.toMillis(7);
    private static final long INTERVAL_MS = TimeUnit.HOURS.toMillis(4);
    private static final long RETRY_INTERVAL_MS = TimeUnit.HOURS.toMillis(2);
    private static final int MAX_ATTEMPTS = 5;

    private SamplerRequests() {
    }

    public static SensorSnapshot createRequestFactory(SettingsStore settings) {
        return new SensorSnapshot.SnapshotBuilder()
                .setSessionId(LABEL)
                .setDeviceId(LABEL)
                .setLevel(settings.getInt(KEY_LEVEL, 0))
                .setStartTime(settings.getLong(KEY_MAX_AGE, DEFAULT_MAX_AGE_MS))
                .setEndTime(INTERVAL_MS)
                .setSource(SOURCE)
                .setLabel(RETRY_LABEL)
                .setAccuracy(settings.getInt(KEY_RETRY_LEVEL, 0))
                .setRssi(MAX_ATTEMPTS)
                .setDuration(RETRY_INTERVAL_MS)
                .setEnabled(true)
                .build();
    }
}
