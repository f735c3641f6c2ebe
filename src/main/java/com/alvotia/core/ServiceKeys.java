/*
 * Holds thirty-two string constants, each decoded once through
 * StringDecoder.decryptToStringDefault when the class is first initialized: twelve numbered keys
 * and twenty named ones.
 */
package com.alvotia.core;

public final class ServiceKeys {

    /**
     * Fields are initialized once, in textual order, when ServiceKeys is first used. A decode
     * failure in any of them stops the class from initializing, and every access to it then fails.
     */
    public static final String KEY_0 = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String KEY_1 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String KEY_2 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String KEY_3 = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String KEY_4 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String KEY_5 = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String KEY_6 = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String KEY_7 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String KEY_8 = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String KEY_9 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String KEY_10 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String KEY_11 = StringDecoder.decryptToStringDefault(new byte[]{});

    /**
     * Several keys appear in two spellings, such as DEVICE_ID_KEY and KEY_DEVICE_ID, or
     * TIMESTAMP_KEY and KEY_TIMESTAMP. Each is a separate field decoded from its own byte array,
     * so changing one leaves its twin as it was.
     */
    public static final String DEVICE_ID_KEY = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String EVENT_TYPE_KEY = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String FIRST_INSTALL_TIME_KEY = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String FORMATTED_TIME_KEY = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String KEY_APP_INSTALL_TIME = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String KEY_APP_VERSION = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String KEY_DATE = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String KEY_DEVICE_ID = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String KEY_MANUFACTURER = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String KEY_ORIENTATION = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String KEY_PLATFORM = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String KEY_SOURCE = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String KEY_TIMESTAMP = StringDecoder.decryptToStringDefault(new byte[]{});
    /**
     * MANUFACTURER_KEY, ORIENTATION_KEY and PLATFORM_KEY likewise sit beside KEY_MANUFACTURER,
     * KEY_ORIENTATION and KEY_PLATFORM as independent fields. Code using one spelling is not
     * affected by edits to the other.
     */
    public static final String MANUFACTURER_KEY = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String ORIENTATION_KEY = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String PLATFORM_KEY = StringDecoder.decryptToStringDefault(new byte[]{});
    /**
     * As static final fields assigned by a method call, none of these is a compile-time constant.
     * They are resolved at run time and cannot be used where Java demands a constant expression.
     */
    public static final String SOURCE_SDK = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String TIMESTAMP_KEY = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String UUID_KEY = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String VERSION_NAME_KEY = StringDecoder.decryptToStringDefault(new byte[]{});
}
