package com.alvotia.core;

public final class StringConstants5 {

    public static final String stringConstant01 = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String stringConstant02 = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String stringConstant03 = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String stringConstant04 = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String stringConstant05 = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String stringConstant06 = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String stringConstant07 = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String stringConstant08 = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String stringConstant09 = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String stringConstant10 = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String stringConstant11 = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String stringConstant12 = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String stringConstant13 = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String stringConstant14 = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String stringConstant15 = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String stringConstant16 = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String stringConstant17 = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String stringConstant18 = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String stringConstant19 = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String stringConstant20 = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String stringConstant21 = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String stringConstant22 = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String stringConstant23 = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String stringConstant24 = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String stringConstant25 = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String stringConstant26 = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String stringConstant27 = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String stringConstant28 = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String stringConstant29 = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String stringConstant30 = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String stringConstant31 = StringDecoder.decryptToStringDefault(new byte[]{});

}
