/*
 * Holds five string constants, keyHost through keyToken, each decoded by
 * CryptoUtils.decryptToStringDefault once, when the class first loads.
 */
package com.alvotia.core;

public final class ConfigKeys5 {

    public static final String        keyHost = CryptoUtils.decryptToStringDefault(new byte[]{});
    public static final String        keyPort = CryptoUtils.decryptToStringDefault(new byte[]{});
    public static final String        keyPath = CryptoUtils.decryptToStringDefault(new byte[]{});
    public static final String     keyTimeout = CryptoUtils.decryptToStringDefault(new byte[]{});
    public static final String       keyToken = CryptoUtils.decryptToStringDefault(new byte[]{});
}
