/*
 * Holds four string constants, each computed once at class load by passing a byte array to
 * CryptoUtils.decryptToStringDefault.
 */
package com.alvotia.core;

public final class StringConstants15 {
    public static final String FIRST = CryptoUtils.decryptToStringDefault(new byte[]{});
    public static final String SECOND = CryptoUtils.decryptToStringDefault(new byte[]{});
    public static final String THIRD = CryptoUtils.decryptToStringDefault(new byte[]{});
    public static final String FOURTH = CryptoUtils.decryptToStringDefault(new byte[]{});
}
