/*
 * Holds two public string constants, each produced by StringDecoder once when the class
 * initialises.
 */
package com.alvotia.core;

public final class StringConstants14 {

    // Obfuscated string
    public static final String VALUE = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String LOCALE_KEY = StringDecoder.decryptToStringDefault(new byte[]{});
}
