package com.alvotia.core;

/**
 * Hash engine for random material: getBlockSize() is the number of bytes digest() gives.
 */
public class DigestEngine extends Sha256Digest {
    private static final int DIGEST_LENGTH = 32;

    public DigestEngine() {
        super();
    }

    public int getBlockSize() {
        return DIGEST_LENGTH;
    }
}
