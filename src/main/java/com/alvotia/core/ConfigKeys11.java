package com.alvotia.core;

public final class ConfigKeys11 {
    public static final String firstKey = CryptoUtils.decryptToStringDefault(new byte[]{});
    public static final String secondKey = CryptoUtils.decryptToStringDefault(new byte[]{});
    public static final String thirdKey = CryptoUtils.decryptToStringDefault(new byte[]{});
    public static final String fourthKey = CryptoUtils.decryptToStringDefault(new byte[]{});
    public static final String fifthKey = CryptoUtils.decryptToStringDefault(new byte[]{});
}
