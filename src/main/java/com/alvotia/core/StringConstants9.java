package com.alvotia.core;

public final class StringConstants9 {
    public static final String defaultKey = CryptoUtils.decryptToStringDefault(new byte[] {});
}
