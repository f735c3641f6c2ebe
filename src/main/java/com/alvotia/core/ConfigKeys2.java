package com.alvotia.core;

public final class ConfigKeys2 {
    public static final String keyFirst = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String keySecond = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String keyThird = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String keyFourth = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String keyFifth = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String keySixth = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String keySeventh = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String keyEighth = StringDecoder.decryptToStringDefault(new byte[]{});
}
