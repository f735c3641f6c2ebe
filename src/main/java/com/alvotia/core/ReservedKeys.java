/*
 * Holds three String constants decoded through CryptoUtils.decryptToStringDefault when the class
 * first initializes, so they are not compile-time constants.
 */
package com.alvotia.core;

public final class ReservedKeys {

    public static final String keyAlpha = CryptoUtils.decryptToStringDefault(new byte[] {});

    public static final String keyBeta = CryptoUtils.decryptToStringDefault(new byte[] {});

    public static final String keyGamma = CryptoUtils.decryptToStringDefault(new byte[] {});
}
