/*
 * Computes SHA-1 or SHA-256 digests of a byte array and returns them as text via
 * StringCodec.encodeBytes; null input or any failure gives null.
 */
package com.alvotia.core;

import java.security.MessageDigest;

public class Digests {

    private static String hash(String algorithm, byte[] data) {
        if (data == null) return null;

        try {
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            messageDigest.update(data);
            byte[] digest = messageDigest.digest();
            return StringCodec.encodeBytes(digest);
        } catch (Throwable exception) {
            return null;
        }
    }

    public static String sha1(byte[] data) {
        return hash("SHA-1", data);
    }

    public static String sha256(byte[] data) {
        return hash("SHA-256", data);
    }
}
