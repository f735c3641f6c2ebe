/*
 * Four string constants, each computed once at class initialization by passing its own byte array
 * to CryptoUtils.decryptToStringDefault.
 */
package com.alvotia.core;

public final class ProtocolConstants {
    public static final String FIRST_VALUE = CryptoUtils.decryptToStringDefault(new byte[]{});
    public static final String FOURTH_VALUE = CryptoUtils.decryptToStringDefault(new byte[]{});
    public static final String SECOND_VALUE = CryptoUtils.decryptToStringDefault(new byte[]{});
    public static final String THIRD_VALUE = CryptoUtils.decryptToStringDefault(new byte[]{});
}
