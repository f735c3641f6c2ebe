/*
 * Keeps a keystore secret key for AES/CBC/PKCS7 encryption that requires user authentication and
 * is invalidated by biometric enrollment, and counts key generations as an IntLongKey of index and
 * timestamp. start probes the key by initializing a cipher; when the keystore reports the key
 * permanently invalidated, the index is advanced, saved to the state store, and a new key is
 * generated. stop reloads the saved state into memory and makes sure a key exists. The current
 * state lives in an AtomicReference that getSnapshot reads.
 */
package com.alvotia.core;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public class EncryptionKeyManager implements SessionListener {
    private final TimestampStore clock;
    private final BiometryInfoStore stateStore;
    private final KeyStoreHelper keyStore;

    public final AtomicReference<IntLongKey> currentState;

    private static final String TAG = LogTags.tagFor(EncryptionKeyManager.class);
    public static final String KEY_ALIAS = AppIdentity.getKeyAlias();

    public static class Builder {
        private Context context;
        private KeyStoreHelper keyStore;
        private TimestampStore clock;
        private BiometryInfoStore stateStore;

        public static KeyStoreHelper getKeyStore(Builder b) {
            return b.keyStore;
        }

        public static Context getContext(Builder b) {
            return b.context;
        }

        public static TimestampStore getClock(Builder b) {
            return b.clock;
        }

        public static BiometryInfoStore getStateStore(Builder b) {
            return b.stateStore;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setStateStore(BiometryInfoStore stateStore) {
            this.stateStore = stateStore;
            return this;
        }

        public Builder setClock(TimestampStore clock) {
            this.clock = clock;
            return this;
        }

        public Builder setKeyStore(KeyStoreHelper keyStore) {
            this.keyStore = keyStore;
            return this;
        }

        public EncryptionKeyManager build() {
            return new EncryptionKeyManager(this);
        }
    }

    public EncryptionKeyManager(Builder builder) {
        AppContext.setAppContext(Builder.getContext(builder));
        stateStore = Builder.getStateStore(builder);
        keyStore = Builder.getKeyStore(builder);
        clock = Builder.getClock(builder);
        currentState = new AtomicReference<>();
    }

    /**
     * The first state has index 0 and each later call adds one, so (2, t) becomes (3, timestamp).
     * Memory is swapped only if it still holds the state passed in, but the new state is saved to
     * the store either way.
     */
    private void advanceState(final IntLongKey currentState, final long timestamp) {
        final IntLongKey newState = currentState == null ?
                new IntLongKey(0, timestamp) :
                new IntLongKey(currentState.getIndex() + 1, timestamp);

        this.currentState.compareAndSet(currentState, newState);

        this.stateStore.save(newState);
    }

    private void ensureKeyReady() {
        try {
            ensureKeyExists();
            verifyCipher();
            // Only an empty state receives the initial (0, timestamp) entry, so repeated starts
            // keep the existing index.
            if (currentState.get() == null) {
                advanceState(null, clock.getTimestamp());
            }
        } catch (Throwable e) {
            // Any other failure is swallowed and leaves both the key and the state unchanged; only
            // invalidation moves the index forward.
            if (e instanceof KeyPermanentlyInvalidatedException) {
                final long timestamp = clock.getTimestamp();

                advanceState(currentState.get(), timestamp);
                generateKey();
            }
        }
    }

    private void ensureKeyExists() {
        // A key is created only when the alias has none; an existing key is reused.
        if (getSecretKey() == null) {
            generateKey();
        }
    }

    private SecretKey getSecretKey() {
        // The store is loaded before every lookup, including the one verifyCipher makes.
        keyStore.loadStore();
        return keyStore.getSecretKey(KEY_ALIAS);
    }

    private void generateKey() {
        try {
        // User authentication plus invalidation on biometric enrollment are what make a later
        // cipher.init throw KeyPermanentlyInvalidatedException.
        final KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder(KEY_ALIAS,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .setUserAuthenticationRequired(true)
                .setInvalidatedByBiometricEnrollment(true)
                .build();

        final KeyParams keyParams = new KeyParams(spec, 0);

            // Creation failures are suppressed, which leaves the alias without a key until a later
            // ensureKeyExists call tries again.
            keyStore.createKey(keyParams);
        } catch (SensorException | IllegalArgumentException e) {
            // suppress
        }
    }

    @Override
    public IntLongKey getSnapshot() {
        return currentState.get();
    }

    @Override
    public void start() {
        if (DeviceSupport.supportsVisitTracking()) {
            ensureKeyReady();
        }
    }

    @Override
    public void stop() {
        // Overwrites whatever the in-memory state held with the stored value, before the key check
        // runs.
        IntLongKey cachedState = stateStore.load();

        currentState.set(cachedState);

        if (DeviceSupport.supportsVisitTracking()) {
            ensureKeyExists();
        }
    }

    public void verifyCipher() throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        // The KeyProperties constants build the transformation "AES/CBC/PKCS7Padding", matching
        // the key's block mode and padding; init serves only as a probe, and the cipher is then
        // discarded.
        final Cipher cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        cipher.init(Cipher.ENCRYPT_MODE, getSecretKey());
    }

}
