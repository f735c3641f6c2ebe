package com.alvotia.core;

public final class ApiConstants {
    public static final String stringOne = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String stringTwo = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String stringThree = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String stringFour = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String stringFive = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String stringSix = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String stringSeven = StringDecoder.decryptToStringDefault(new byte[]{});
}
