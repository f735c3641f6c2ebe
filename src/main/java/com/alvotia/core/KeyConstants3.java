/*
 * Holds four string constants. Each is computed once, at class load, by
 * StringDecoder.decryptToStringDefault from its own byte array.
 */
package com.alvotia.core;

public final class KeyConstants3 {
    public static final String firstKey = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String secondKey = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String KEY_ALPHA = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String KEY_BETA = StringDecoder.decryptToStringDefault(new byte[]{});
}
