package com.alvotia.core;

public final class ConstantStrings {

    public static final String PRIMARY;
    public static final String SECONDARY;
    public static final String TERTIARY;

    static {
        PRIMARY = CryptoUtils.decryptToStringDefault(new byte[]{});
        SECONDARY = CryptoUtils.decryptToStringDefault(new byte[]{});
        TERTIARY = CryptoUtils.decryptToStringDefault(new byte[]{});
    }

    public static final String primaryString = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String secondaryString = StringDecoder.decryptToStringDefault(new byte[]{});
}
