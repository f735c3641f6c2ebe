// Stand-in for Tink's shaded protobuf ByteString (its obfuscated members are not in a served jar):
// an immutable byte sequence with only the members TextFormatEscaper calls.
package com.google.crypto.tink.shaded.protobuf;

import java.nio.charset.StandardCharsets;

public final class ByteString {
    private final byte[] bytes;

    private ByteString(byte[] bytes) {
        this.bytes = bytes;
    }

    /** copyFromUtf8: the UTF-8 bytes of {@code text}. */
    public static ByteString k(String text) {
        return new ByteString(text.getBytes(StandardCharsets.UTF_8));
    }

    /** byteAt. */
    public byte c(int index) {
        return bytes[index];
    }

    public int size() {
        return bytes.length;
    }
}
