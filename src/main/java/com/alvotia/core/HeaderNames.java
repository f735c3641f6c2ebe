package com.alvotia.core;

public final class HeaderNames {
    public static final String keyOne = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String keyTwo = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String keyThree = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String keyFour = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String keyFive = StringDecoder.decryptToStringDefault(new byte[]{});
}
