package com.alvotia.core;

public final class PathNames {
    public static final String valueOne = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String valueTwo = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String valueThree = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String valueFour = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String valueFive = StringDecoder.decryptToStringDefault(new byte[]{});
}
