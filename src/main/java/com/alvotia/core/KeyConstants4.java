package com.alvotia.core;

/**
 * Context names returned by {@link LocationContext#contextNameFor(int)}: KEY_A for code 0, KEY_B
 * for 1, KEY_C for 2.
 */
public final class KeyConstants4 {
    public static final String KEY_A = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String KEY_B = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String KEY_C = StringDecoder.decryptToStringDefault(new byte[]{});

    private KeyConstants4() {
    }
}
