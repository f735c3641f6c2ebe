/*
 * Holds nine string keys, each decoded once at class load through
 * StringDecoder.decryptToStringDefault. Four carry letter suffixes, and the other five are named
 * after the Android API level, locale, model, timezone and token.
 */
package com.alvotia.core;

public final class DeviceKeys {
    public static final String KEY_A = StringDecoder.decryptToStringDefault(new byte[] { });
    public static final String KEY_B = StringDecoder.decryptToStringDefault(new byte[] { });
    public static final String KEY_C = StringDecoder.decryptToStringDefault(new byte[] { });
    public static final String KEY_D = StringDecoder.decryptToStringDefault(new byte[] { });

    /**
     * The second group of keys is decoded the same way as the first and differs only in naming.
     */
    public static final String KEY_ANDROID_API = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String KEY_LOCALE = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String KEY_MODEL = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String KEY_TIMEZONE = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String KEY_TOKEN = StringDecoder.decryptToStringDefault(new byte[]{});
}
