package com.alvotia.core;

/**
 * Remote settings keys (hidden strings) read through {@link SettingsStore}.
 */
public final class SettingsKeys {
    public static final String timeWindows = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String USER_SESSION_INTERVAL = StringDecoder.decryptToStringDefault(new byte[]{});

    private SettingsKeys() {}
}
