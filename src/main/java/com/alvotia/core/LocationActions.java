/*
 * Holds eight public string constants, each computed once by StringDecoder.decode when the class
 * is first initialized, so every reader sees the same decoded values.
 */
package com.alvotia.core;

public final class LocationActions {
  /**
   * All eight are final and set during static initialization, so callers can read them but cannot
   * reassign them.
   */
  public static final String stringConstant1 = StringDecoder.decode(new byte[]{});
  public static final String stringConstant2 = StringDecoder.decode(new byte[]{});
  public static final String stringConstant3 = StringDecoder.decode(new byte[]{});
  public static final String stringConstant4 = StringDecoder.decode(new byte[]{});
  public static final String stringConstant5 = StringDecoder.decode(new byte[]{});
  public static final String stringConstant6 = StringDecoder.decode(new byte[]{});
  public static final String stringConstant7 = StringDecoder.decode(new byte[]{});
  public static final String stringConstant8 = StringDecoder.decode(new byte[]{});
}
