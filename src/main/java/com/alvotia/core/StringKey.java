/*
 * Holds one constant that StringDecoder.decryptToStringDefault produces once at class
 * initialization.
 */
package com.alvotia.core;

public final class StringKey {

    public static final String KEY = StringDecoder.decryptToStringDefault(new byte[] {});
}
