/*
 * Holds two string constants, each decoded once at class load through
 * StringDecoder.decryptToStringDefault.
 */
package com.alvotia.core;

public final class StringConstants7 {
  public static final String KEY_PRIMARY = StringDecoder.decryptToStringDefault(new byte[] {});

  public static final String KEY_SECONDARY = StringDecoder.decryptToStringDefault(new byte[] {});
}
