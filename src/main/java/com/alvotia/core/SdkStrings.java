/*
 * Holds thirteen String constants, each set once during class initialization from
 * StringDecoder.decryptToStringDefault applied to a byte array. Since they come from method
 * results rather than literals, they are not compile-time constants, and other classes read them
 * at run time.
 */
package com.alvotia.core;

/**
 * An exception from the decoder during initialization makes the class fail with
 * ExceptionInInitializerError on first use.
 */
public final class SdkStrings {
    public static final String keyAlpha = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String keyBeta = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String keyGamma = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String keyDelta = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String keyEpsilon = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String keyZeta = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String keyEta = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String keyTheta = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String keyIota = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String keyKappa = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String keyLambda = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String keyMu = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String keyNu = StringDecoder.decryptToStringDefault(new byte[]{});
}
