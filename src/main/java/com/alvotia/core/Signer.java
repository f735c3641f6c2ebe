package com.alvotia.core;

import java.security.GeneralSecurityException;

/**
 * Seals bytes for the server: {@link CryptoUtils#encryptAndWrapKey} passes its one-time AES key
 * here and sends the result ahead of the payload.
 */
public interface Signer {
    byte[] sign(byte[] data) throws GeneralSecurityException;
}
