package com.alvotia.core;

/** Map key of the rooted flag. */
public final class RootedKeys {
    public static final String KEY = StringDecoder.decryptToStringDefault(new byte[]{});

    private RootedKeys() {}
}
