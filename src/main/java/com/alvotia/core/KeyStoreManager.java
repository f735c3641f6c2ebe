package com.alvotia.core;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;

import androidx.annotation.NonNull;

import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.Certificate;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class KeyStoreManager implements KeyStoreHelper {
    private static final String TAG = LogTags.tagFor(KeyStoreManager.class);

    public static final String ANDROID_KEY_STORE = "AndroidKeyStore";
    private final KeyStore keyStore;

    public KeyStoreManager(Context context) {
        AppContext.setAppContext(context);

        KeyStore aKeyStore = null;
        try {
            aKeyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
        } catch (KeyStoreException keEx) {
            // key store stays unavailable (null)
        }

        keyStore = aKeyStore;
    }

    private void createSymmetricKey(KeyGenParameterSpec keyParamsSpec) throws SensorException {
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", ANDROID_KEY_STORE);
            keyGenerator.init(keyParamsSpec);
            keyGenerator.generateKey();
            return;
        } catch (Exception e) {
            throw new SensorException(e);
        }
    }

    private void createAsymmetricKey(KeyGenParameterSpec keyParamsSpec) throws SensorException {
        try {
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("", ANDROID_KEY_STORE);
            keyPairGenerator.initialize(keyParamsSpec);
            keyPairGenerator.generateKeyPair();
        } catch (Exception e) {
            throw new SensorException(e);
        }
    }

    @Override
    public boolean containsAlias(@NonNull String alias) {
        try {
            if (keyStore == null) {
                return false;
            }

            return keyStore.containsAlias(alias);
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Deletes the SDK's keys from the store: the encryption key (attestation keys are deleted as
     * soon as their chain is read). Keys of the host app are left alone.
     */
    @Override
    public void clearAll() {
        loadStore();
        deleteKey(EncryptionKeyManager.KEY_ALIAS);
    }

    @Override
    public void loadStore() {
        try {
            if (keyStore == null) {
                return;
            }

            keyStore.load(null);
        } catch (Throwable t) {
        }
    }

    @Override
    public void createKey(@NonNull KeyParams keyParams) throws SensorException {
        try {
            if (!DeviceSupport.supportsAdvertisingId()) {
                return;
            }

            // 0: AES secret key, 1: key pair
            switch (keyParams.getPurpose()) {
                case 0:
                    createSymmetricKey(keyParams.getSpec());
                    break;
                case 1:
                    createAsymmetricKey(keyParams.getSpec());
                    break;
            }
        } catch (SensorException se) {
            throw se;
        } catch (Throwable t) {
        }
    }

    @Override
    public Certificate[] getCertificateChain(@NonNull String alias) {
        try {
            if (keyStore == null) {
                return null;
            }

            return keyStore.getCertificateChain(alias);
        } catch (Throwable t) {
            return null;
        }
    }

    @Override
    public SecretKey getSecretKey(@NonNull String alias) {
        try {
            if (keyStore == null) {
                return null;
            }

            return (SecretKey) keyStore.getKey(alias, null);
        } catch (Throwable t) {
            return null;
        }
    }

    @Override
    public void deleteKey(@NonNull String alias) {
        try {
            if (keyStore == null) {
                return;
            }

            keyStore.deleteEntry(alias);
        } catch (Throwable t) {
        }
    }
}
