package com.alvotia.core;

import android.util.Base64;

/**
 * Base64 text form of byte arrays; the flags are those of {@link android.util.Base64}
 * (0 = DEFAULT, 2 = NO_WRAP, 3 = NO_PADDING | NO_WRAP, ...).
 */
public final class Encoder {
    private Encoder() {
    }

    public static String encode(byte[] data, int flags) {
        return Base64.encodeToString(data, flags);
    }

    public static byte[] decode(String encoded, int flags) {
        return Base64.decode(encoded, flags);
    }

    public static byte[] decode(byte[] encoded, int flags) {
        return Base64.decode(encoded, flags);
    }
}
