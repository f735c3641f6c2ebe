package com.alvotia.core;

/**
 * Package-scoped broadcast actions of the SDK (hidden strings).
 */
public final class Actions {

    private Actions() {}

    /** The action forwarded instead of the airplane-mode broadcast while airplane mode is on. */
    public static String wowuBroadcastName() {
        return StringDecoder.decryptToStringDefault(new byte[]{});
    }
}
