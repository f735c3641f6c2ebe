/*
 * Two string constants, each decoded from a byte array when the class loads.
 */
package com.alvotia.core;

public final class StringKeys {
  public static final String tagKey = StringDecoder.decryptToStringDefault(new byte[] {});
  public static final String nameKey = StringDecoder.decryptToStringDefault(new byte[] {});
}
