/*
 * Holds ten string constants, each computed once when the class is initialized by passing a byte
 * array to StringDecoder.decryptToStringDefault.
 */
package com.alvotia.core;

public final class EncodedStrings4 {
    /**
     * The decoding runs during class initialization. If it throws, the error surfaces on first use
     * of this class, and the constants stay fixed afterwards.
     */
    public static final String constantText1 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String constantText10 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String constantText2 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String constantText3 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String constantText4 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String constantText5 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String constantText6 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String constantText7 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String constantText8 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String constantText9 = StringDecoder.decryptToStringDefault(new byte[]{});
}
