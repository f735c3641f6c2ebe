package com.alvotia.core;

public final class StorageKeys {
    public static final String keyFirst = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String keySecond = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String keyThird = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String keyFourth = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String keyFifth = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String keySixth = StringDecoder.decryptToStringDefault(new byte[]{});
}
