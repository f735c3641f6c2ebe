/*
 * Holds sixteen string constants, each produced by passing a byte array to
 * StringDecoder.decryptToStringDefault. The decoding happens while the class initializes, and
 * fields initialize in declaration order. So the first access to any of these constants decodes
 * all of them, and later reads return the stored results.
 */
package com.alvotia.core;

public final class EncodedStrings2 {

    public static final String encodedString1 = StringDecoder.decryptToStringDefault(new byte[]
            {
            });

    public static final String encodedString2 = StringDecoder.decryptToStringDefault(new byte[]
            {
            });

    public static final String encodedString3 = StringDecoder.decryptToStringDefault(new byte[]
            {
            });

    public static final String encodedString4 = StringDecoder.decryptToStringDefault(new byte[]
            {
            });

    public static final String encodedString5 = StringDecoder.decryptToStringDefault(new byte[]
            {
            });

    public static final String encodedString6 = StringDecoder.decryptToStringDefault(new byte[]
            {
            });

    public static final String encodedString7 = StringDecoder.decryptToStringDefault(new byte[]
            {
            });

    public static final String encodedString8 = StringDecoder.decryptToStringDefault(new byte[]
            {
            });

    public static final String encodedString9 = StringDecoder.decryptToStringDefault(new byte[]
            {
            });

    public static final String encodedString10 = StringDecoder.decryptToStringDefault(new byte[]
            {
            });

    public static final String encodedString11 = StringDecoder.decryptToStringDefault(new byte[]
            {
            });

    /**
     * These five constants follow the same pattern as the fields above and are also set once
     * during class initialization.
     */
    public static final String ALPHA = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String EPSILON = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String KAPPA = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String LAMBDA = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String MU = StringDecoder.decryptToStringDefault(new byte[]{});
}
