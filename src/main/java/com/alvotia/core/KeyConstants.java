package com.alvotia.core;

public final class KeyConstants {
  public static final String keyName = StringDecoder.decryptToStringDefault(new byte[] {});
  public static final String keyValue = StringDecoder.decryptToStringDefault(new byte[] {});
}
