/*
 * Holds thirteen string constants for use as keys, each produced by
 * StringDecoder.decryptToStringDefault from a byte array. The class is final and has only static
 * members, so it cannot be subclassed and serves purely as a holder of these values.
 */
package com.alvotia.core;

public final class LocationKeys {
    /**
     * Static initializers run once, in declaration order, when the class is first initialized;
     * every later read returns that same String.
     */
    public static final String textKey63 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String textKey64 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String textKey65 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String textKey66 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String textKey67 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String textKey68 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String textKey69 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String textKey70 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String textKey71 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String textKey72 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String textKey73 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String textKey74 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String textKey75 = StringDecoder.decryptToStringDefault(new byte[]{});
}
