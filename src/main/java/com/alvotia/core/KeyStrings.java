package com.alvotia.core;

public final class KeyStrings {

    public static final String firstKey = CryptoUtils.decryptToStringDefault(new byte[]{});

    public static final String secondKey = CryptoUtils.decryptToStringDefault(new byte[]{});

    public static final String thirdKey = CryptoUtils.decryptToStringDefault(new byte[]{});

    public static final String SETTINGS_KEY = CryptoUtils.decryptToStringDefault(new byte[]{});
}
