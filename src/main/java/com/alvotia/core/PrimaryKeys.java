package com.alvotia.core;

public final class PrimaryKeys {
    public static final String primaryKey = CryptoUtils.decryptToStringDefault(new byte[]{});
    public static final String secondaryKey = CryptoUtils.decryptToStringDefault(new byte[]{});
    public static final String tertiaryKey = CryptoUtils.decryptToStringDefault(new byte[]{});
}
