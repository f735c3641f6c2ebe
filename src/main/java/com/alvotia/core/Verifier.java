package com.alvotia.core;

/**
 * Checks a signature over data, as {@link CryptoUtils#decryptAndUnwrapKey} does for server payloads.
 */
public interface Verifier {
    boolean verify(byte[] data, byte[] signature);
}
