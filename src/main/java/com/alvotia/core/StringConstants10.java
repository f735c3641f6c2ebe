package com.alvotia.core;

@SuppressWarnings("unused")
public final class StringConstants10 {

    public static final String KEY_A = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String KEY_B = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String KEY_C = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String KEY_D = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String KEY_E = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String KEY_F = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String KEY_G = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String KEY_H = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String KEY_I = StringDecoder.decryptToStringDefault(new byte[]{});
}
