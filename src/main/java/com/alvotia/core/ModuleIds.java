package com.alvotia.core;

/**
 * Event type names of the SDK modules' own events (hidden values).
 */
public final class ModuleIds {
    public static final String DEVICE_INFO = StringDecoder.decryptToStringDefault(new byte[]{});

    private ModuleIds() {}
}
