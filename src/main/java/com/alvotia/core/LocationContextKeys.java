package com.alvotia.core;

public final class LocationContextKeys {
  public static final String TIMESTAMP = StringDecoder.decryptToStringDefault(new byte[] {});
  public static final String CONTEXT_NAME = StringDecoder.decryptToStringDefault(new byte[] {});

  private LocationContextKeys() {}
}
