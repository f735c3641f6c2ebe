package com.alvotia.core;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The SDK's log switch, read by {@link AlvotiaLog} and set at init from
 * {@code AlvotiaOptions.isLogEnabled()} (SdkModules). Not the SDK on/off flag, which is
 * {@link GlobalFlag}.
 */
public final class SdkConfig {

    /** The platform name sent with every event (hidden string). */
    public static final String sessionId = StringDecoder.decryptToStringDefault(new byte[]{});

    private static final AtomicBoolean enabled = new AtomicBoolean(false);
    private static final AtomicBoolean configured = new AtomicBoolean(false);

    private SdkConfig() {}

    public static void setEnabled(boolean enabled) {
        SdkConfig.enabled.set(enabled);
        configured.set(true);
    }

    /** Whether the app turned the SDK logs on. */
    public static boolean isEnabled() {
        return enabled.get();
    }

    /** Whether the SDK's own diagnostic logs are written: only in SDK debug builds. */
    public static boolean isLoggingActive() {
        return SdkInfo.DEBUG_ENABLED;
    }

    /** Whether init has configured the switch (see {@link #setEnabled(boolean)}). */
    public static boolean isInstanceReady() {
        return configured.get();
    }
}
