/*
 * String constants, each produced once at class initialization by passing a byte array to
 * StringDecoder.decryptToStringDefault. Reading any field triggers decoding of all of them, and an
 * unchecked exception from the decoder surfaces as ExceptionInInitializerError on first access.
 * Because their values come from a method call, these static finals are not compile-time
 * constants. They are therefore not inlined into other classes, and they cannot serve as switch
 * case labels or annotation values.
 */
package com.alvotia.core;

public final class StringConstants6 {
    public static final String ExceptionLabels = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String SystemProperties = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String labelKey = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String severityKey = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String levelKey = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String secondDomain = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String whiteSpare = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String identityService = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String interfaceId = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String objectClassKey = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String registryObject = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String dataChunk = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String self = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String internalId = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String id = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String A1 = StringDecoder.decryptToStringDefault(new byte[]{});

    /**
     * The second group follows the same pattern. No field depends on another, so their textual
     * order only fixes the order of decoding.
     */
    public static final String denaryKey = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String elevenKey = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String fifteenKey = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String fourteenKey = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String nonaryKey = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String octonaryKey = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String primaryKey = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String quaternaryKey = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String quinaryKey = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String secondaryKey = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String senaryKey = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String septenaryKey = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String sixteenKey = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String tertiaryKey = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String thirteenKey = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String twelveKey = StringDecoder.decryptToStringDefault(new byte[]{});
}
