/*
 * Holds twelve string constants, KEY_0 through KEY_11, each produced by passing a byte array to
 * StringDecoder.decryptToStringDefault rather than written as a literal.
 */
package com.alvotia.core;

public final class ConfigKeys7 {
    /**
     * Each value is computed once, when the class is first initialized, so every later read of
     * these fields sees the same String instance.
     */
    public static final String KEY_0 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String KEY_1 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String KEY_2 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String KEY_3 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String KEY_4 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String KEY_5 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String KEY_6 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String KEY_7 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String KEY_8 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String KEY_9 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String KEY_10 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String KEY_11 = StringDecoder.decryptToStringDefault(new byte[]{});
}
