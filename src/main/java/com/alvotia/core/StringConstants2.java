package com.alvotia.core;

public final class StringConstants2 {
  public static final String FIRST_VALUE =
      StringDecoder.decryptToStringDefault(new byte[] {});

  public static final String SECOND_VALUE =
      StringDecoder.decryptToStringDefault(new byte[] {});

  public static final String THIRD_VALUE =
      StringDecoder.decryptToStringDefault(new byte[] {});

  public static final String FOURTH_VALUE =
      StringDecoder.decryptToStringDefault(new byte[] {});

  public static final String FIFTH_VALUE =
      StringDecoder.decryptToStringDefault(new byte[] {});

  public static final String SIXTH_VALUE =
      StringDecoder.decryptToStringDefault(new byte[] {});

  public static final String SEVENTH_VALUE =
      StringDecoder.decryptToStringDefault(new byte[] {});

  public static final String EIGHTH_VALUE =
      StringDecoder.decryptToStringDefault(new byte[] {});

  public static final String NINTH_VALUE =
      StringDecoder.decryptToStringDefault(new byte[] {});

  public static final String TENTH_VALUE =
      StringDecoder.decryptToStringDefault(new byte[] {});

  public static final String ELEVENTH_VALUE =
      StringDecoder.decryptToStringDefault(new byte[] {});

  public static final String TWELFTH_VALUE =
      StringDecoder.decryptToStringDefault(new byte[] {});

  public static final String THIRTEENTH_VALUE =
      StringDecoder.decryptToStringDefault(new byte[] {});

  public static final String FOURTEENTH_VALUE =
      StringDecoder.decryptToStringDefault(new byte[] {});

  public static final String FIFTEENTH_VALUE =
      StringDecoder.decryptToStringDefault(new byte[] {});
}
