/*
 * Holds two shared string keys, decrypted once at class initialization; the second is passed
 * through KeyHasher.slot with slot 2.
 */
package com.alvotia.core;

public final class ConstantKeys {
    public static final String KEY_PRIMARY = CryptoUtils.decryptToStringDefault(new byte[]{});
    public static final String KEY_SECONDARY = KeyHasher.slot(CryptoUtils.decryptToStringDefault(new byte[]{}), 2);

}
