package com.google.crypto.tink.shaded.protobuf;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TextFormatEscaperTest {
    @Test
    public void escapesShortEscapesQuotesAndNonPrintablesInOctal() {
        assertEquals("a\\n\\r\\t\\\"b\\'\\\\\\001\\303\\251\\a\\v\\f\\b~ ",
                TextFormatEscaper.escapeText("a\n\r\t\"b'\\\u0001é\u0007\u000b\f\b~ "));
    }

    @Test
    public void escapeBytesKeepsPrintableAscii() {
        assertEquals("Tink 1.0", TextFormatEscaper.escapeBytes(ByteString.k("Tink 1.0")));
    }
}
