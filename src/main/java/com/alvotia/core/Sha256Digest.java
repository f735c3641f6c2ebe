package com.alvotia.core;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-256 over the bytes given to update(); digest() returns the 32-byte hash and resets.
 */
public class Sha256Digest {
    private final MessageDigest messageDigest;

    public Sha256Digest() {
        try {
            this.messageDigest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public void update(byte[] data) {
        this.messageDigest.update(data);
    }

    public byte[] digest() {
        return this.messageDigest.digest();
    }
}
