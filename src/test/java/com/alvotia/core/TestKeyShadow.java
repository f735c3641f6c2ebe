package com.alvotia.core;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Test fixture: the SDK's key material is hidden (the stand-in decoder hands back empty arrays, with no
 * prefix marker and no IV for the older format), so tests of the stored formats shadow
 * {@link AppIdentity}'s key getters with known test-only values. Like the real getters, each call
 * hands back a fresh SecureBytes, since callers wipe it after use.
 */
@Implements(AppIdentity.class)
public class TestKeyShadow {
    /** AES-256 key for the tests only. */
    static final byte[] PRIMARY = filled(32, (byte) 0x11);
    /** Marker the newer stored format starts with. */
    static final byte[] PREFIX = "TESTPFX:".getBytes(StandardCharsets.ISO_8859_1);
    /** IV of the older (unprefixed) stored format. */
    static final byte[] RANDOM = filled(16, (byte) 0x22);

    @Implementation
    protected static SecureBytes primaryKey() {
        return new SecureBytes(PRIMARY.clone());
    }

    @Implementation
    protected static SecureBytes prefixKey() {
        return new SecureBytes(PREFIX.clone());
    }

    @Implementation
    protected static SecureBytes randomKey() {
        return new SecureBytes(RANDOM.clone());
    }

    static byte[] filled(int size, byte value) {
        byte[] bytes = new byte[size];
        Arrays.fill(bytes, value);
        return bytes;
    }
}
