package com.alvotia.core;

public final class DecodedConstants {

    public static final String firstValue = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String secondValue = StringDecoder.decryptToStringDefault(new byte[]{});
}
