package com.alvotia.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES in CBC mode with PKCS#7 padding under one key and IV. In CBC only the first block depends
 * on the IV, which is why {@link CryptoUtils} can decrypt a payload that starts with a random
 * block with any IV.
 */
public class BlockCipher {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final String INSTALL_KEY = "key";

    private final byte[] key;
    private final byte[] iv;

    public BlockCipher(byte[] key, byte[] iv) {
        this.key = key;
        this.iv = iv;
    }

    public byte[] encrypt(byte[] data) {
        return run(Cipher.ENCRYPT_MODE, data);
    }

    public byte[] decrypt(byte[] data) {
        return run(Cipher.DECRYPT_MODE, data);
    }

    /**
     * The key as given. Hidden key material that decodes to nothing here is no key: then the
     * install's own key, generated once and kept in the app's private storage, is used, so the
     * SDK's stored data is still encrypted, and with no key built into the code.
     */
    private byte[] aesKey() {
        return key.length > 0 ? key : installKey();
    }

    private static synchronized byte[] installKey() {
        SharedPreferences store = AppContext.getAppContext().getSharedPreferences(
                KeyHasher.hash(AppIdentity.getKeyAlias()), Context.MODE_PRIVATE);
        String encoded = store.getString(INSTALL_KEY, null);
        if (encoded == null) {
            byte[] fresh = new byte[32];
            new SecureRandom().nextBytes(fresh);
            encoded = Base64.encodeToString(fresh, Base64.NO_WRAP);
            store.edit().putString(INSTALL_KEY, encoded).commit();
        }
        return Base64.decode(encoded, Base64.NO_WRAP);
    }

    private byte[] run(int mode, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, new SecretKeySpec(aesKey(), "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
