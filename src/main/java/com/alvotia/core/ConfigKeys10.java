package com.alvotia.core;

public final class ConfigKeys10 {
    public static final String KEY_ONE   = CryptoUtils.decryptToStringDefault(new byte[] {});

    public static final String KEY_TWO   = CryptoUtils.decryptToStringDefault(new byte[] {});

    public static final String KEY_THREE = CryptoUtils.decryptToStringDefault(new byte[] {});

    public static final String KEY_FOUR  = CryptoUtils.decryptToStringDefault(new byte[] {});

    public static final String KEY_FIVE  = CryptoUtils.decryptToStringDefault(new byte[] {});
}
