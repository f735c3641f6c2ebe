package com.alvotia.core;

import android.content.Context;

/**
 * Turns model names into storage names: the SHA-256 of the name in URL-safe Base64 without
 * padding, so the result can be used as a preferences file name. initialize() is called once when
 * the SDK starts, with the SDK version code.
 */
public final class KeyHasher {
    private static volatile int sdkVersion;

    private KeyHasher() {
    }

    public static void initialize(Context context, int version) {
        AppContext.setAppContext(context);
        sdkVersion = version;
    }

    public static int getSdkVersion() {
        return sdkVersion;
    }

    /**
     * A hidden key that decodes to no text (the stand-in decoder gives "" for every hidden string)
     * is told apart by its slot, so keys that share one map or JSON object don't overwrite one
     * another; keys that decode to text are kept as they are.
     */
    public static String slot(String key, int slot) {
        return key.isEmpty() ? "#" + slot : key;
    }

    public static String hash(String name) {
        Sha256Digest digest = new Sha256Digest();
        digest.update(name.getBytes());
        return Encoder.encode(digest.digest(),
                android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP | android.util.Base64.NO_PADDING);
    }
}
