/*
 * Holds four constants, each produced once at class initialization by
 * StringDecoder.decryptToStringDefault from its own byte array.
 */
package com.alvotia.core;

public final class StringKeys3 {

    public static final String FIRST_KEY = StringDecoder.decryptToStringDefault(new byte[] {});

    public static final String SECOND_KEY = StringDecoder.decryptToStringDefault(new byte[] {});

    public static final String ACCOUNT_KEY = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String SECRET_KEY = StringDecoder.decryptToStringDefault(new byte[]{});
}
