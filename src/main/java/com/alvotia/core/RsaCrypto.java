package com.alvotia.core;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;

/**
 * RSA operations under one key pair given by its modulus and exponents. The private exponent may
 * be null (the SDK only holds the server's public keys); then decrypt() fails.
 */
public class RsaCrypto implements CryptoOperations {
    private static final String CIPHER = "RSA/ECB/PKCS1Padding";
    private static final String SIGNATURE = "SHA256withRSA";
    private static final String DIGEST = "SHA-256";

    private final BigInteger modulus;
    private final BigInteger publicExponent;
    private final BigInteger privateExponent;
    private String decimalModulus;
    private String decimalPublicExponent;

    public RsaCrypto(BigInteger modulus, BigInteger publicExponent, BigInteger privateExponent) {
        this.modulus = modulus;
        this.publicExponent = publicExponent;
        this.privateExponent = privateExponent;
    }

    /** Keys given in decimal are read when first used, so hidden ones that decode to nothing fail there. */
    public RsaCrypto(String modulus, String publicExponent, BigInteger privateExponent) {
        this.modulus = null;
        this.publicExponent = null;
        this.privateExponent = privateExponent;
        this.decimalModulus = modulus;
        this.decimalPublicExponent = publicExponent;
    }

    private PublicKey publicKey() throws GeneralSecurityException {
        if (modulus == null) {
            try {
                return KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(
                        new BigInteger(decimalModulus), new BigInteger(decimalPublicExponent)));
            } catch (NumberFormatException e) {
                throw new InvalidKeySpecException("Invalid RSA key", e);
            }
        }
        return KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(modulus, publicExponent));
    }

    private PrivateKey privateKey() throws GeneralSecurityException {
        if (privateExponent == null) {
            throw new GeneralSecurityException("No private key");
        }
        return KeyFactory.getInstance("RSA").generatePrivate(new RSAPrivateKeySpec(modulus, privateExponent));
    }

    @Override
    public boolean verify(byte[] data, byte[] sign) {
        try {
            Signature signature = Signature.getInstance(SIGNATURE);
            signature.initVerify(publicKey());
            signature.update(data);
            return signature.verify(sign);
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    /**
     * Encrypts data with the given AES key (random IV, sent ahead of the cipher text).
     */
    @Override
    public byte[] encryptWithKey(byte[] data, byte[] key) throws GeneralSecurityException {
        return CryptoUtils.encryptBytes(data, new SecureBytes(Arrays.copyOf(key, key.length)));
    }

    @Override
    public byte[] encrypt(byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(CIPHER);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey());
        return cipher.doFinal(data);
    }

    @Override
    public byte[] decrypt(byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(CIPHER);
        cipher.init(Cipher.DECRYPT_MODE, privateKey());
        return cipher.doFinal(data);
    }

    @Override
    public byte[] hash(byte[] data) throws GeneralSecurityException {
        return MessageDigest.getInstance(DIGEST).digest(data);
    }

    @Override
    public byte[] hashWithSalt(byte[] salt, byte[] data) throws GeneralSecurityException {
        MessageDigest digest = MessageDigest.getInstance(DIGEST);
        digest.update(salt);
        digest.update(data);
        return digest.digest();
    }

    /**
     * Wraps the data (a one-time key) with the public key: only the private key's holder reads it.
     */
    @Override
    public byte[] sign(byte[] data) throws GeneralSecurityException {
        return encrypt(data);
    }
}
