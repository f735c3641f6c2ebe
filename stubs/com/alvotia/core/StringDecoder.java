// Stand-in for the SDK's hidden-string decoder, which is not part of this source and is not rebuilt:
// it decodes nothing. Each call hands back what a reader of the code can see in the byte array (for the
// arrays in this source, all empty: the empty string), and never throws, since the callers run it in
// static initialisers.
package com.alvotia.core;

import java.nio.charset.StandardCharsets;

public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decryptToStringDefault(byte[] bytes) {
        return decode(bytes);
    }

    public static String decode(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, StandardCharsets.ISO_8859_1);
    }
}
