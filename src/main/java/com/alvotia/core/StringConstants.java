package com.alvotia.core;

public final class StringConstants {

    public static final String STRING_1 = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String STRING_2 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String STRING_3 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String STRING_4 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String STRING_5 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String STRING_6 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String STRING_7 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String STRING_8 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String STRING_9 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String STRING_10 = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String STRING_11 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String STRING_12 = StringDecoder.decryptToStringDefault(new byte[]{});
}
