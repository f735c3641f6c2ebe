/*
 * Holds three public string constants, each produced once when the class loads by
 * StringDecoder.decryptToStringDefault from a byte array.
 */
package com.alvotia.core;

public final class StringKeys5 {

    public static final String KEY_ONE = StringDecoder.decryptToStringDefault(
            new byte[]{
            });

    public static final String KEY_TWO = StringDecoder.decryptToStringDefault(
            new byte[]{
            });

    public static final String KEY_THREE = StringDecoder.decryptToStringDefault(
            new byte[]{
            });
}
