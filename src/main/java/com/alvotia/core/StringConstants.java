/*
 * Holds string constants produced by StringDecoder.decryptToStringDefault, each from its own byte
 * array. The initializers are method calls, not literals, so the compiler does not inline them
 * into callers. They run in declaration order when the class is first initialized. If the decoder
 * throws during that step, the class fails to initialize. The first access then throws
 * ExceptionInInitializerError, and every later access throws NoClassDefFoundError.
 */
package com.alvotia.core;

public final class StringConstants {

    /**
     * Each value is computed once and then shared by every user of the constant. Changing its byte
     * array changes the string seen everywhere it is referenced.
     */
    public static final String STRING_1 = StringDecoder.decryptToStringDefault(new byte[]{});

    /**
     * The strings are created at runtime rather than taken from literals, so compare them with
     * equals, not ==.
     */
    public static final String STRING_2 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String STRING_3 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String STRING_4 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String STRING_5 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String STRING_6 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String STRING_7 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String STRING_8 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String STRING_9 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String STRING_10 = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String STRING_11 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String STRING_12 = StringDecoder.decryptToStringDefault(new byte[]{});

    /**
     * The names ending in _KEY and those starting with STRING_ are separate fields, each decoded
     * from its own array. Neither group takes its value from the other.
     */
    public static final String ADMIN_AREA_KEY = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String COUNTRY_CODE_KEY = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String COUNTRY_NAME_KEY = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String LOCALE_KEY = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String LOCALITY_KEY = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String POSTAL_CODE_KEY = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String STRING_adminArea = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String STRING_countryCode = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String STRING_countryName = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String STRING_locale = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String STRING_locality = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String STRING_postalCode = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String STRING_subAdminArea = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String STRING_subLocality = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String STRING_subThoroughfare = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String STRING_thoroughfare = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String SUB_ADMIN_AREA_KEY = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String SUB_LOCALITY_KEY = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String SUB_THOROUGHFARE_KEY = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String THOROUGHFARE_KEY = StringDecoder.decryptToStringDefault(new byte[]{});
}
