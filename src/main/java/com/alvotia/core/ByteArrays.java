package com.alvotia.core;

/**
 * Byte array helpers for {@link HmacSha256}.
 */
public final class ByteArrays {
    private ByteArrays() {
    }

    /**
     * Byte-wise XOR of two arrays of the same length.
     */
    public static byte[] xor(byte[] first, byte[] second) {
        if (first.length != second.length) {
            throw new IllegalArgumentException("Arrays differ in length: " + first.length + " != " + second.length);
        }
        byte[] result = new byte[first.length];
        for (int i = 0; i < first.length; i++) {
            result[i] = (byte) (first[i] ^ second[i]);
        }
        return result;
    }

    public static byte[] concat(byte[] first, byte[] second) {
        byte[] result = new byte[first.length + second.length];
        System.arraycopy(first, 0, result, 0, first.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }
}
