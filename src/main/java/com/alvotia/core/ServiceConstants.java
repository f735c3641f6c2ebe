/*
 * Eight string keys, each produced once when the class is initialized by passing its own byte
 * array to CryptoUtils.decryptToStringDefault. The values are fixed after initialization and are
 * shared by every reader.
 */
package com.alvotia.core;

public final class ServiceConstants {
    public static final String EIGHTH_KEY = CryptoUtils.decryptToStringDefault(new byte[]{});
    public static final String FIFTH_KEY = CryptoUtils.decryptToStringDefault(new byte[]{});
    public static final String FIRST_KEY = CryptoUtils.decryptToStringDefault(new byte[]{});
    public static final String FOURTH_KEY = CryptoUtils.decryptToStringDefault(new byte[]{});
    public static final String SECOND_KEY = CryptoUtils.decryptToStringDefault(new byte[]{});
    public static final String SEVENTH_KEY = CryptoUtils.decryptToStringDefault(new byte[]{});
    public static final String SIXTH_KEY = CryptoUtils.decryptToStringDefault(new byte[]{});
    public static final String THIRD_KEY = CryptoUtils.decryptToStringDefault(new byte[]{});
}
