package com.alvotia.core;

public final class PayloadKeys {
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
    public static final String KEY_12 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String KEY_13 = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String KEY_ENABLED = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String KEY_INTERVAL = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String KEY_TOKEN = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String keyName = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String keyValue = StringDecoder.decryptToStringDefault(new byte[]{});
}
