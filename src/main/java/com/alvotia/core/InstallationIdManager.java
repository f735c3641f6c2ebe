/*
 * Holds one process-wide installation id, built by encrypting the stored install id joined with a
 * project id and then encoding the result as URL-safe Base64. getInstance lazily creates the
 * single manager. initInstallationId derives the id only while none is held, clear drops it, and
 * reset derives it again from the configured app id while it is still null. The id sits in an
 * AtomicReference, so readers on any thread see the last value set.
 */
package com.alvotia.core;

import android.content.Context;
import android.util.Base64;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

public class InstallationIdManager {
    private static final String TAG = LogTags.tagFor(InstallationIdManager.class);

    @KeepAnnotation
    private static final AtomicReference<InstallationIdManager> INSTANCE = new AtomicReference<>();

    public final AtomicReference<String> installationId;

    private InstallationIdManager() {
        this.installationId = new AtomicReference<>();
    }

    public static void clear() {
        InstallationIdManager.getInstance().installationId.set(null);
    }

    public static InstallationIdManager getInstance() {
        InstallationIdManager manager = INSTANCE.get();
        if (manager == null) {
            // compareAndSet lets only one of several racing threads install its manager; each
            // caller then re-reads INSTANCE, so all of them get the same object.
            INSTANCE.compareAndSet(null, new InstallationIdManager());
            manager = INSTANCE.get();
        }
        return manager;
    }

    private String deriveInstallationId(String projectId) {
        // A null project id or a GeneralSecurityException yields null, which leaves the id unset
        // so that a later initInstallationId or reset can retry.
        if (projectId == null) {
            return null;
        }

        try {
            Context context = AppContext.getAppContext();
            String installId = InstallIdUtil.getOrCreateInstallId(context);

            SecureBytes key = SdkFactory.getDefault();
            // The second key is the first 16 bytes of the SHA-256 of the install id, so it stays
            // the same for a given install id.
            SecureBytes derivedKey = new SecureBytes(this.deriveKey(installId));

            // These flags give single-line, URL-safe text without '=' padding.
            byte[] encodedCipherText = Base64.encode(
                    CryptoUtils.encryptWithIv((installId + ":" + projectId).getBytes(), key, derivedKey),
                    Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            return new String(encodedCipherText).trim();
        } catch (GeneralSecurityException ex) {
            AlvotiaLog.warn("Failed to obtain installation id.");
        }

        return null;
    }

    /**
     * SHA-256 yields 32 bytes, and keeping indices 0 to 15 gives a 16-byte value. The input is
     * encoded with the platform default charset.
     */
    private byte[] deriveKey(String input) {
        Sha256Digest sha256Hash = new Sha256Digest();
        sha256Hash.update(input.getBytes());
        return Arrays.copyOfRange(sha256Hash.digest(), 0, 16);
    }

    public void initInstallationId(String projectId) {
        // An existing id is kept; call clear first to force a new derivation.
        if (this.installationId.get() != null) {
            return;
        }

        this.installationId.set(this.deriveInstallationId(projectId));
    }

    public String getInstallationId() {
        return this.installationId.get();
    }

    /**
     * Called after a caller was handed a null id: derives the id again for the configured app id,
     * so a failed derivation is retried.
     */
    public void reset() {
        Context context = AppContext.getAppContext();
        if (context != null && this.installationId.get() == null) {
            initInstallationId(SdkConfigManager.getInstance(context).getOptions().getAppId());
        }
    }
}
