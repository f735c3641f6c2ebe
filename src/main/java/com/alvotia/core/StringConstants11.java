package com.alvotia.core;

public final class StringConstants11 {

  public static final String VALUE = StringDecoder.decryptToStringDefault(new byte[] {});

    public static final String KEY = StringDecoder.decryptToStringDefault(new byte[]{});
}
