package com.alvotia.core;

import java.security.GeneralSecurityException;

public interface CryptoOperations extends Signer, Verifier {
    boolean verify(byte[] data, byte[] sign);
    byte[] encryptWithKey(byte[] data, byte[] key) throws GeneralSecurityException;
    byte[] encrypt(byte[] data) throws GeneralSecurityException;
    byte[] decrypt(byte[] data) throws GeneralSecurityException;
    byte[] hash(byte[] data) throws GeneralSecurityException;
    byte[] hashWithSalt(byte[] salt, byte[] data) throws GeneralSecurityException;
}
