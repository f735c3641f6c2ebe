/*
 * Holds two public string constants, each produced once by StringDecoder.decode during class
 * initialization.
 */
package com.alvotia.core;

public final class ConstantKeys2 {
    public static final String stringConstant1 = StringDecoder.decode(new byte[]{});
    public static final String stringConstant2 = StringDecoder.decode(new byte[]{});
}
