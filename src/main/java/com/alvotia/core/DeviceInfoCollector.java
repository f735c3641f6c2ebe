package com.alvotia.core;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The request signer (Transmitter) of the HTTP stack: before a request goes out it stamps it with
 * the send time, the device's session token and install id from the current device report, and a
 * SHA-256 digest of the request body, so the server can tie the body to the device and the moment
 * it was sent.
 */
public class DeviceInfoCollector implements Transmitter {
    private static final String HEADER_TIMESTAMP = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String HEADER_TOKEN = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String HEADER_DEVICE_ID = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String HEADER_DIGEST = StringDecoder.decryptToStringDefault(new byte[]{});

    private final TimestampStore clock;
    private final DeviceInfoProvider sessionProvider;
    private volatile boolean enabled = true;

    public DeviceInfoCollector(TimestampStore clock, DeviceInfoProvider sessionProvider) {
        this.clock = clock;
        this.sessionProvider = sessionProvider;
    }

    @Override
    public void send(final HttpRequest request, final ErrorCallback errorCallback) throws UnsupportedEncodingException {
        try {
            putHeader(request, HEADER_TIMESTAMP, String.valueOf(clock.getTimestamp()));

            DeviceReport report = sessionProvider.getSession();
            if (report != null) {
                if (report.token != null) {
                    putHeader(request, HEADER_TOKEN, report.token);
                }
                if (report.deviceId != null) {
                    putHeader(request, HEADER_DEVICE_ID, report.deviceId);
                }
            }

            byte[] payload = request.getPayload();
            if (payload != null) {
                byte[] digest = MessageDigest.getInstance("SHA-256").digest(payload);
                putHeader(request, HEADER_DIGEST, Encoder.encode(digest, 2));
            }
        } catch (NoSuchAlgorithmException | RuntimeException e) {
            if (errorCallback != null) {
                errorCallback.onError(e);
            }
        }
    }

    /** A header whose hidden name decodes to nothing is no header: an empty name makes the request invalid. */
    private static void putHeader(HttpRequest request, String name, String value) {
        if (!name.isEmpty()) {
            request.putHeader(name, value);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }
}
