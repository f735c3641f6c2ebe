package com.alvotia.core;

public final class ErrorInfoKeys {
    public static final String CODE = StringDecoder.decryptToStringDefault(new byte[] { });
    public static final String MESSAGE = StringDecoder.decryptToStringDefault(new byte[] { });
    public static final String DETAIL = StringDecoder.decryptToStringDefault(new byte[] { });

    private ErrorInfoKeys() {}
}
