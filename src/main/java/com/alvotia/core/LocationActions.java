package com.alvotia.core;

public final class LocationActions {
  public static final String stringConstant1 = StringCipher.decode(new byte[]{});
  public static final String stringConstant2 = StringCipher.decode(new byte[]{});
  public static final String stringConstant3 = StringCipher.decode(new byte[]{});
  public static final String stringConstant4 = StringCipher.decode(new byte[]{});
  public static final String stringConstant5 = StringCipher.decode(new byte[]{});
  public static final String stringConstant6 = StringCipher.decode(new byte[]{});
  public static final String stringConstant7 = StringCipher.decode(new byte[]{});
  public static final String stringConstant8 = StringCipher.decode(new byte[]{});
}
