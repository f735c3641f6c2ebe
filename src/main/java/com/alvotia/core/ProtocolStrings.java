package com.alvotia.core;

public final class ProtocolStrings {

    public static final String KEY_A = CryptoUtils.decryptToStringDefault(
            new byte[]{
            }
    );

    public static final String KEY_B = CryptoUtils.decryptToStringDefault(
            new byte[]{
            }
    );

    public static final String KEY_C = CryptoUtils.decryptToStringDefault(
            new byte[]{
            }
    );

    public static final String KEY_D = CryptoUtils.decryptToStringDefault(
            new byte[]{
            }
    );

    public static final String TOKEN_KEY = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String EXPIRY_KEY = StringDecoder.decryptToStringDefault(new byte[]{});
}
