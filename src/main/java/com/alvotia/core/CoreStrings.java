package com.alvotia.core;

public final class CoreStrings {

    public static final String DEFAULT_VALUE_A = CryptoUtils.decryptToStringDefault(
            new byte[]{
            }

    );

    public static final String DEFAULT_VALUE_B = CryptoUtils.decryptToStringDefault(
            new byte[]{
            }

    );
}
