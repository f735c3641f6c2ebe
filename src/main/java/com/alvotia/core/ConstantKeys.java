package com.alvotia.core;

public final class ConstantKeys {
    public static final String KEY_PRIMARY = CryptoUtils.decryptToStringDefault(new byte[]{});
    public static final String KEY_SECONDARY = CryptoUtils.decryptToStringDefault(new byte[]{});
}
