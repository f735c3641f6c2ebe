/*
 * Fetches data newer than a stored timestamp through an AddressResolver and hands the result to
 * the current Listener3. UploaderBuilder gathers context, client, logger, starting timestamp and
 * settings, and the constructor also stores the context in AppContext. upload picks sealed
 * transfer when the setting allows and canSeal succeeds, decrypts a sealed body, parses it into a
 * TimestampedPayload, moves lastTimestamp to its id and notifies the listener. Fetch failures
 * reach the listener as the error itself, and any throwable inside either callback is logged under
 * the remote config module and not rethrown.
 */
package com.alvotia.core;

import android.content.Context;

import java.security.GeneralSecurityException;

public class EventUploader {

    public static final String TAG = com.alvotia.core.LogTags.tagFor(EventUploader.class);

    private final AddressResolver client;
    private final SettingsStore config;
    public Listener3 listener;
    private final Logger logger;

    /**
     * Sent with each fetch; it starts at the builder's timestamp and is replaced by the id of each
     * successfully parsed payload.
     */
    private long lastTimestamp;

    private EventUploader(UploaderBuilder b) {
        // Storing the context in AppContext is a side effect of building, done before the other
        // fields are set.
        AppContext.setAppContext(b.getContext(b));
        client = b.getClient(b);
        logger = b.getLogger(b);
        lastTimestamp = b.getTimestamp(b);
        config = b.getConfig(b);
    }

    public void upload() {
        // Sealed only when the app's key can seal; otherwise plain, as events are (JsonEventEncoder).
        final boolean encrypted = config.getBoolean(SettingKeys.encryptedResponses, true) && canSeal();
        client.fetch(lastTimestamp, encrypted, new ResponseCallback<byte[]>() {
            @Override public void onSuccess(byte[] data) {
                try {
                    // With no listener or a null body the response is dropped and lastTimestamp
                    // stays unchanged, so the next upload asks from the same point.
                    if (listener != null && data != null) {
                        byte[] bytes = data;
                        if (encrypted) {
                            bytes = CryptoUtils.decryptAndUnwrapKey(data);
                        }
                        TimestampedPayload payload = com.alvotia.core.JsonCodec.fromJsonString(new String(bytes));
                        // The timestamp advances before the listener runs, so a listener that
                        // throws still moves the next fetch forward.
                        setLastTimestamp(EventUploader.this, payload.getId());
                        listener.onEvent(payload);
                    }
                } catch (Throwable t) {
                    getLogger(EventUploader.this).reportError(TAG, t, SdkModules.remoteConfigModule, false);
                }
            }

            @Override
            public void onFailure(AlvotiaException error) {
                try {
                    if (listener != null) {
                        listener.onEvent(error);
                    }
                } catch (Throwable t) {
                    getLogger(EventUploader.this).reportError(TAG, t, SdkModules.remoteConfigModule, false);
                }
            }
        });
    }

    /**
     * Probes the signer with a 32-byte buffer; a GeneralSecurityException means upload falls back
     * to plain transfer.
     */
    private static boolean canSeal() {
        try {
            Services.signer().sign(new byte[32]);
            return true;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    public void setListener(Listener3 listener) {
        this.listener = listener;
    }

    public void clearListener() {
        this.listener = null;
    }

    /**
     * Fields left unset stay null, and the timestamp stays 0; build performs no checks.
     */
    public static class UploaderBuilder {
        private Logger logger;
        private Context context;
        private long timestamp;
        private com.alvotia.core.AddressResolver client;
        private com.alvotia.core.SettingsStore config;

        public static Logger getLogger(UploaderBuilder b) {
            return b.logger;
        }

        public static Context getContext(UploaderBuilder b) {
            return b.context;
        }

        public static long getTimestamp(UploaderBuilder b) {
            return b.timestamp;
        }

        public static com.alvotia.core.AddressResolver getClient(UploaderBuilder b) {
            return b.client;
        }

        public static com.alvotia.core.SettingsStore getConfig(UploaderBuilder b) {
            return b.config;
        }

        public UploaderBuilder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public UploaderBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public UploaderBuilder setClient(com.alvotia.core.AddressResolver client) {
            this.client = client;
            return this;
        }

        public UploaderBuilder setConfig(com.alvotia.core.SettingsStore settingsStore) {
            this.config = settingsStore;
            return this;
        }

        public UploaderBuilder setLogger(Logger logger) {
            this.logger = logger;
            return this;
        }

        public EventUploader build() {
            return new EventUploader(this);
        }
    }

    public static Logger getLogger(EventUploader y) {
        return y.logger;
    }

    /**
     * Used from the anonymous callback to write the private field; returns the value it stored.
     */
    public static long setLastTimestamp(EventUploader y, long timestamp) {
        y.lastTimestamp = timestamp;
        return timestamp;
    }
}
