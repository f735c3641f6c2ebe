/*
 * Holds twenty-four public String constants used as names. Each is set once, when the class is
 * initialized, by passing an empty byte array to a static helper: twenty go through
 * CryptoUtils.decryptToStringDefault and four through StringDecoder.decryptToStringDefault.
 * Because they come from method calls, they are not compile-time constants and are not inlined
 * into other classes.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

public final class KeyNames {
    @NonNull
    public static final String key01 = CryptoUtils.decryptToStringDefault(new byte[]{});
    @NonNull
    public static final String key02 = CryptoUtils.decryptToStringDefault(new byte[]{});
    @NonNull
    public static final String key03 = CryptoUtils.decryptToStringDefault(new byte[]{});
    @NonNull
    public static final String key04 = CryptoUtils.decryptToStringDefault(new byte[]{});
    @NonNull
    public static final String key05 = CryptoUtils.decryptToStringDefault(new byte[]{});
    @NonNull
    public static final String key06 = CryptoUtils.decryptToStringDefault(new byte[]{});
    @NonNull
    public static final String key07 = CryptoUtils.decryptToStringDefault(new byte[]{});
    @NonNull
    public static final String key08 = CryptoUtils.decryptToStringDefault(new byte[]{});
    @NonNull
    public static final String key09 = CryptoUtils.decryptToStringDefault(new byte[]{});
    @NonNull
    public static final String key10 = CryptoUtils.decryptToStringDefault(new byte[]{});
    @NonNull
    public static final String key11 = CryptoUtils.decryptToStringDefault(new byte[]{});
    @NonNull
    public static final String key12 = CryptoUtils.decryptToStringDefault(new byte[]{});
    @NonNull
    public static final String key13 = CryptoUtils.decryptToStringDefault(new byte[]{});
    @NonNull
    public static final String key14 = CryptoUtils.decryptToStringDefault(new byte[]{});
    @NonNull
    public static final String key15 = CryptoUtils.decryptToStringDefault(new byte[]{});
    @NonNull
    public static final String key16 = CryptoUtils.decryptToStringDefault(new byte[]{});
    @NonNull
    public static final String key17 = CryptoUtils.decryptToStringDefault(new byte[]{});
    @NonNull
    public static final String key18 = CryptoUtils.decryptToStringDefault(new byte[]{});
    @NonNull
    public static final String key19 = CryptoUtils.decryptToStringDefault(new byte[]{});
    @NonNull
    public static final String key20 = CryptoUtils.decryptToStringDefault(new byte[]{});

    /**
     * These four have no nullness annotation and come from StringDecoder rather than CryptoUtils,
     * so callers should not assume they are non-null.
     */
    public static final String keyMax = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String keyMin = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String keyType = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String keyValue = StringDecoder.decryptToStringDefault(new byte[]{});
}
