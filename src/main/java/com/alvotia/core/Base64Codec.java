package com.alvotia.core;

/**
 * Decodes the raw form of an SSID. {@code WifiSsid.toString()} gives either the quoted UTF-8 name
 * or, when the bytes are not valid UTF-8, the SSID bytes as a string of hex digits; this decodes
 * the latter back to bytes.
 */
public final class Base64Codec {
    private Base64Codec() {
    }

    public static byte[] decode(String encoded) {
        if (encoded.length() % 2 != 0) {
            throw new IllegalArgumentException("Odd number of hex digits");
        }
        byte[] result = new byte[encoded.length() / 2];
        for (int i = 0; i < result.length; i++) {
            int high = Character.digit(encoded.charAt(2 * i), 16);
            int low = Character.digit(encoded.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("Not a hex digit at " + (2 * i));
            }
            result[i] = (byte) ((high << 4) | low);
        }
        return result;
    }
}
