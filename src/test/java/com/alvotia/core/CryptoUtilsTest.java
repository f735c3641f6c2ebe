package com.alvotia.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Encryption of stored and sent values (CryptoUtils) with the key AppIdentity hands out. */
// Pure-Java crypto provider, so the results do not depend on the machine's native libraries.
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public class CryptoUtilsTest {

    /**
     * With the key material as the code obtains it here (the hidden keys decode to nothing, so
     * BlockCipher uses the install's own key), values still round-trip and are never stored as plain text.
     */
    @Test
    public void valuesRoundTripWithTheKeyTheCodeObtains() throws Exception {
        AppContext.setAppContext(org.robolectric.RuntimeEnvironment.getApplication());
        String stored = CryptoUtils.encryptString("user-7");
        assertFalse(stored.contains("user-7"));
        assertFalse(new String(Base64.decode(stored, Base64.NO_WRAP), StandardCharsets.ISO_8859_1).contains("user-7"));
        assertEquals("user-7", CryptoUtils.decryptString(stored));

        String simple = CryptoUtils.encryptSimple("user-7");
        assertFalse(new String(Base64.decode(simple, Base64.NO_WRAP), StandardCharsets.ISO_8859_1).contains("user-7"));
        assertEquals("user-7", CryptoUtils.decryptSimple(simple));
    }

    /**
     * encryptString: prefix marker + AES-CBC(random salt block + data) under a random IV, Base64 without
     * wrapping; each call gives another text, decryptString gives the (trimmed) value back, also for the
     * older unprefixed format; empty or cut data fails.
     */
    @Test
    @Config(shadows = TestKeyShadow.class, instrumentedPackages = "com.alvotia.core")
    public void encryptStringRoundTripsAndRejectsBrokenData() throws Exception {
        String plain = "device-42 \u00e9t\u00e9 {\"a\":1}";
        String first = CryptoUtils.encryptString(plain);
        String second = CryptoUtils.encryptString(plain);

        assertNotEquals(first, second);
        assertFalse(first.contains("\n"));
        byte[] raw = Base64.decode(first, Base64.NO_WRAP);
        assertArrayEquals(TestKeyShadow.PREFIX, Arrays.copyOf(raw, TestKeyShadow.PREFIX.length));
        int dataLength = plain.getBytes().length;
        assertEquals(TestKeyShadow.PREFIX.length + ((CryptoUtils.IV_LENGTH + dataLength) / 16 + 1) * 16, raw.length);

        assertEquals(plain, CryptoUtils.decryptString(first));
        assertEquals(plain, CryptoUtils.decryptString(second));
        assertEquals("padded", CryptoUtils.decryptString(CryptoUtils.encryptString("  padded \n")));

        // Older values: no marker, no salt block, IV from AppIdentity.randomKey().
        byte[] legacy = new BlockCipher(TestKeyShadow.PRIMARY, TestKeyShadow.RANDOM).encrypt("legacy-value".getBytes());
        assertEquals("legacy-value", CryptoUtils.decryptString(Base64.encodeToString(legacy, Base64.NO_WRAP)));

        GeneralSecurityException empty = assertThrows(GeneralSecurityException.class, () -> CryptoUtils.decryptString(""));
        assertEquals("Encrypted value is null or empty", empty.getMessage());
        String cut = Base64.encodeToString(Arrays.copyOf(raw, raw.length - 1), Base64.NO_WRAP);
        assertThrows(IllegalStateException.class, () -> CryptoUtils.decryptString(cut));
    }

    /**
     * encryptSimple: random IV + AES-CBC(data); lists keep their order, maps have keys and values
     * encrypted one by one, and null passes through; data under another key fails.
     */
    @Test
    @Config(shadows = TestKeyShadow.class, instrumentedPackages = "com.alvotia.core")
    public void encryptSimpleListsAndMapsRoundTrip() throws Exception {
        String simple = CryptoUtils.encryptSimple("model-X");
        assertNotEquals(simple, CryptoUtils.encryptSimple("model-X"));
        byte[] raw = Base64.decode(simple, Base64.NO_WRAP);
        assertEquals(CryptoUtils.IV_LENGTH + 16, raw.length);
        assertEquals("model-X", CryptoUtils.decryptSimple(simple));

        List<String> items = Arrays.asList("wifi-1", "wifi-2", "", "wifi-1");
        List<String> encryptedItems = CryptoUtils.encryptList(items);
        assertEquals(4, encryptedItems.size());
        assertFalse(encryptedItems.contains("wifi-1"));
        assertEquals(items, CryptoUtils.decryptList(encryptedItems));
        assertNull(CryptoUtils.encryptList(null));
        assertNull(CryptoUtils.decryptList(null));

        Map<String, String> attributes = new HashMap<>();
        attributes.put("plan", "gold");
        attributes.put("tier", "2");
        Map<String, String> encryptedMap = CryptoUtils.encryptMap(attributes);
        assertEquals(2, encryptedMap.size());
        assertFalse(encryptedMap.containsKey("plan"));
        assertFalse(encryptedMap.containsValue("gold"));
        assertEquals(attributes, CryptoUtils.decryptMap(encryptedMap));
        assertNull(CryptoUtils.encryptMap(null));
        assertNull(CryptoUtils.decryptMap(null));

        byte[] iv = TestKeyShadow.filled(16, (byte) 0x33);
        byte[] sealed = CryptoUtils.encryptWithIv("model-X".getBytes(StandardCharsets.UTF_8),
                new SecureBytes(TestKeyShadow.PRIMARY.clone()), new SecureBytes(iv.clone()));
        assertArrayEquals(iv, Arrays.copyOf(sealed, 16));
        assertEquals("model-X", CryptoUtils.decryptWithKey(sealed, new SecureBytes(TestKeyShadow.PRIMARY.clone())));
        assertThrows(IllegalStateException.class,
                () -> CryptoUtils.decryptWithKey(sealed, new SecureBytes(TestKeyShadow.filled(32, (byte) 0x44))));
    }
}
