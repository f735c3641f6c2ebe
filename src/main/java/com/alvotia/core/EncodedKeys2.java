package com.alvotia.core;

public final class EncodedKeys2 {
    public static final String KEY_01 = StringDecoder.decryptToStringDefault(new byte[] {});
    public static final String KEY_02 = StringDecoder.decryptToStringDefault(new byte[] {});
    public static final String KEY_03 = StringDecoder.decryptToStringDefault(new byte[] {});
    public static final String KEY_04 = StringDecoder.decryptToStringDefault(new byte[] {});
    public static final String KEY_05 = StringDecoder.decryptToStringDefault(new byte[] {});
    public static final String KEY_06 = StringDecoder.decryptToStringDefault(new byte[] {});
    public static final String KEY_07 = StringDecoder.decryptToStringDefault(new byte[] {});
    public static final String KEY_08 = StringDecoder.decryptToStringDefault(new byte[] {});
    public static final String KEY_09 = StringDecoder.decryptToStringDefault(new byte[] {});
    public static final String KEY_10 = StringDecoder.decryptToStringDefault(new byte[] {});
    public static final String KEY_11 = StringDecoder.decryptToStringDefault(new byte[] {});
    public static final String KEY_12 = StringDecoder.decryptToStringDefault(new byte[] {});
    public static final String KEY_13 = StringDecoder.decryptToStringDefault(new byte[] {});
    public static final String KEY_14 = StringDecoder.decryptToStringDefault(new byte[] {});
    public static final String KEY_15 = StringDecoder.decryptToStringDefault(new byte[] {});
    public static final String KEY_16 = StringDecoder.decryptToStringDefault(new byte[] {});
    public static final String KEY_17 = StringDecoder.decryptToStringDefault(new byte[] {});
    public static final String KEY_18 = StringDecoder.decryptToStringDefault(new byte[] {});
    public static final String KEY_19 = StringDecoder.decryptToStringDefault(new byte[] {});
    public static final String KEY_20 = StringDecoder.decryptToStringDefault(new byte[] {});

    public static final String DEVICE_EVENT_TYPE = StringDecoder.decryptToStringDefault(new byte[]{});
}
