package com.alvotia.core;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.security.spec.ECGenParameterSpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Creates throwaway hardware-backed EC keys in order to get a key-attestation certificate chain.
 */
public class KeyAttestor {
    private static final String TAG = LogTags.tagFor(KeyAttestor.class);
    private static final String PREFIX = "icg-";
    private final KeyStoreHelper keyStore;

    public KeyAttestor(Context context, KeyStoreHelper keyStore) {
        AppContext.setAppContext(context);
        this.keyStore = keyStore;
    }

    public String createAttestationToken() throws SensorException {
        // The random alias and nonce make each call use a fresh key and a fresh challenge.
        final String alias = PREFIX + UUID.randomUUID().toString();
        final String nonce = UUID.randomUUID().toString();
        final X509Certificate[] generatedKeyChain = generateAttestationChain(alias, nonce);

        if (generatedKeyChain == null || generatedKeyChain.length <= 0) {
            return null;
        }

        try {
            // Encodes only the attestation extension of the leaf certificate; if the certificate
            // lacks it or encoding fails, the result is null.
            return Encoder.encode(generatedKeyChain[0].getExtensionValue(ServiceNames.KEY_ATTESTATION_OID), 0);
        } catch (Throwable e) {
        }
        return null;
    }

    public X509Certificate[] generateAttestationChain(String alias, String nonce) throws SensorException {
        if (!DeviceSupport.supportsVisitTracking()) {
            return null;
        }
        try {
            keyStore.loadStore();
            // Deletes any entry already under this alias, so generation starts clean.
            if (keyStore.containsAlias(alias)) { // clear previous keys
                keyStore.deleteKey(alias);
            }

            byte[] challenge = nonce.getBytes();

            KeyGenParameterSpec keyGenParameterSpec = new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY).setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1")).setDigests(KeyProperties.DIGEST_SHA256).setKeySize(256).setAttestationChallenge(challenge).build();

            KeyParams keyParams = new KeyParams(keyGenParameterSpec, 1);
            keyStore.createKey(keyParams);
            final Certificate[] keys = keyStore.getCertificateChain(alias);
            // The key is removed right away; only its certificates are kept.
            keyStore.deleteKey(alias); // clean up after generate the chain
            return (keys != null) ? Arrays.copyOf(keys, keys.length, X509Certificate[].class) : null;
        } catch (SensorException e) {
            // SensorException is rethrown to the caller, while every other failure gives null.
            throw e;
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * Returns every certificate in a fresh chain, leaf first, encoded as a string, or null on
     * failure.
     */
    public List<String> getEncodedCertificates() throws SensorException {
        final String alias = PREFIX + UUID.randomUUID().toString();
        final String nonce = UUID.randomUUID().toString();
        X509Certificate[] generatedKeyChain = generateAttestationChain(alias, nonce);

        try {
            if (generatedKeyChain != null) {
                List<String> keyChain = new ArrayList<>();
                for (X509Certificate key : generatedKeyChain) {
                    keyChain.add(Encoder.encode(key.getEncoded(),  0));
                }
                return keyChain;
            }
        } catch (Throwable e) {
        }
        return null;
    }
}
