/*
 * Holds four public string constants, each set once when the class loads to what
 * StringDecoder.decryptToStringDefault returns for its byte array.
 */
package com.alvotia.core;

public final class EncodedStrings {
    public static final String firstString = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String secondString = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String thirdString = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String fourthString = StringDecoder.decryptToStringDefault(new byte[]{});
}
