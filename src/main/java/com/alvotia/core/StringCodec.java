/*
 * Converts bytes or strings to and from their encoded text form through Encoder, passing 2 in both
 * directions, and offers bulk versions that fill an output collection.
 */
package com.alvotia.core;

import java.util.Collection;

public final class StringCodec {
    private StringCodec() {}

    public static String decodeString(String encoded) {
        // getBytes and new String use the platform default charset, so non-ASCII text round-trips
        // only when encoding and decoding run with the same default.
        return decodeBytes(encoded.getBytes());
    }

    public static String decodeBytes(byte[] encoded) {
        byte[] bytes = Encoder.decode(encoded, 2);
        return new String(bytes);
    }

    public static <T extends Collection<String>> void decodeAll(T encoded, T output) {
        // The output is cleared first, so passing the same collection as input and output empties
        // it before the loop runs, and the result is empty.
        output.clear();
        for (String entry : encoded) {
            output.add(decodeString(entry));
        }
    }

    public static String encodeString(String plain) {
        return encodeBytes(plain.getBytes());
    }

    public static String encodeBytes(byte[] plain) {
        return Encoder.encode(plain, 2);
    }

    public static <T extends Collection<String>> void encodeAll(T plains, T output) {
        output.clear();
        for (String entry : plains) {
            output.add(encodeString(entry));
        }
    }
}
