package com.alvotia.core;

public final class ResultKeys {
    public static final String FIRST = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String SECOND = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String THIRD = StringDecoder.decryptToStringDefault(new byte[]{});
}
