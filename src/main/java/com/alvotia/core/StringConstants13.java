/*
 * Sets two public string constants once, during static initialization, from
 * StringDecoder.decryptToStringDefault: VALUE from a 32-entry byte array and SOURCE_VALUE from an
 * empty one.
 */
package com.alvotia.core;

/** Holds an encoded string constant, decoded when the class loads. */
public final class StringConstants13 {
    /**
     * An exception thrown by the decoder here surfaces as an ExceptionInInitializerError on first
     * use of the class, after which the class cannot be used.
     */
    public static final String VALUE =
        StringDecoder.decryptToStringDefault(
            new byte[] {
                (byte) 86,
                (byte) 78,
                (byte) 138,
                (byte) 1,
                (byte) 216,
                (byte) 146,
                (byte) 43,
                (byte) 190,
                (byte) 79,
                (byte) 174,
                (byte) 133,
                (byte) 79,
                (byte) 12,
                (byte) 192,
                (byte) 147,
                (byte) 147,
                (byte) 180,
                (byte) 145,
                (byte) 25,
                (byte) 26,
                (byte) 76,
                (byte) 72,
                (byte) 255,
                (byte) 142,
                (byte) 2,
                (byte) 104,
                (byte) 80,
                (byte) 226,
                (byte) 72,
                (byte) 209,
                (byte) 50,
                (byte) 21,
            }
        );

    /**
     * The result depends solely on how the decoder handles a zero-length array.
     */
    public static final String SOURCE_VALUE = StringDecoder.decryptToStringDefault(new byte[]{});
}
