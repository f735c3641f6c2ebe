/*
 * Turns bytes into printable ASCII text. Named control bytes, backslash and both quote marks
 * become backslash escapes, bytes from space to tilde are copied, and every other byte is escaped
 * numerically. ByteSequence lets the single loop in b read any byte source.
 */
package com.google.crypto.tink.shaded.protobuf;

final class TextFormatEscaper {
  private interface ByteSequence {
    int size();
    byte byteAt(int offset);
  }

  static String escapeBytes(final ByteString input) {
    return b(
        new ByteSequence() {
          @Override
          public int size() {
            return input.size();
          }

          @Override
          public byte byteAt(int offset) {
            return input.c(offset);
          }
        });
  }

  static String b(final ByteSequence input) {
    // The output is at least one char per byte, so the input size is a starting capacity that
    // escapes grow past.
    final StringBuilder builder = new StringBuilder(input.size());
    for (int i = 0; i < input.size(); i++) {
      final byte b = input.byteAt(i);
      switch (b) {
        case '\n':
          builder.append("\\n");
          break;
        case '\r':
          builder.append("\\r");
          break;
        case '\t':
          builder.append("\\t");
          break;
        case 0x0B:
          builder.append("\\v");
          break;
        case '\f':
          builder.append("\\f");
          break;
        case 0x07:
          builder.append("\\a");
          break;
        case '\b':
          builder.append("\\b");
          break;
        case '\\':
          builder.append("\\\\");
          break;
        case '\'':
          builder.append("\\\'");
          break;
        case '"':
          builder.append("\\\"");
          break;
        default:
          // Java bytes are signed, so 0x80 to 0xFF arrive negative and take the octal branch.
          if (b >= 0x20 && b <= 0x7E) {
            builder.append((char) b);
          } else {
            // Non-printable bytes are written as a three-digit octal escape.
            builder.append('\\');
            // For example, 0x1B yields digits 0, 3, 3 as \033, and byte -1 yields 3, 7, 7 as \377;
            // the &3 drops the sign-extended bits.
            builder.append((char) (((b >>> 6) & 3) + '0'));
            builder.append((char) (((b >>> 3) & 7) + '0'));
            builder.append((char) ((b & 7) + '0'));
          }
          break;
      }
    }
    return builder.toString();
  }

  static String escapeText(final String input) {
    return escapeBytes(ByteString.k(input));
  }
}
