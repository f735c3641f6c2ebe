package com.alvotia.core;

public final class ConstantStrings2 {

    public static final String primaryString;
    public static final String secondaryString;

    static {
        primaryString = StringDecoder.decryptToStringDefault(new byte[] {});
        secondaryString = StringDecoder.decryptToStringDefault(new byte[] {});
    }
}
