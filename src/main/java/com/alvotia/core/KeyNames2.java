package com.alvotia.core;

final public class KeyNames2 {
    public static final String KEY_1 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String KEY_2 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String KEY_3 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String KEY_4 = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String KEY_5 = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String KEY_6 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String KEY_7 = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String KEY_8 = StringDecoder.decryptToStringDefault(new byte[]{});
}
