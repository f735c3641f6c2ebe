/*
 * Holds one string constant decoded once when the class loads.
 */
package com.alvotia.core;

public final class EncodedStringHolder {

  public static final String encodedValue = StringDecoder.decryptToStringDefault(new byte[]{});

}
