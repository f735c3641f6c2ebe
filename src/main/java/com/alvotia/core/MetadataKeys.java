/*
 * Holds forty public String constants whose values are not written in the source. Each value is
 * produced while the class initializes, by passing a byte array to a decoding helper. The first
 * twenty use CryptoUtils.decryptToStringDefault and the last twenty use
 * StringDecoder.decryptToStringDefault. Because the values come from method calls, they are not
 * compile-time constants: they cannot serve as switch case labels and are not inlined into other
 * classes.
 */
package com.alvotia.core;

/**
 * No constructor is declared, so Java supplies a public one. All members are static.
 */
public final class MetadataKeys {

    /**
     * Static initializers run in textual order the first time any field of this class is read, so
     * reading one constant computes all forty. An exception from either decoder surfaces as
     * ExceptionInInitializerError, and the class then stays unusable for the rest of the process.
     */
    public static final String constant01 = CryptoUtils.decryptToStringDefault(new byte[] {});

    public static final String constant02 = CryptoUtils.decryptToStringDefault(new byte[] {});

    public static final String constant03 = CryptoUtils.decryptToStringDefault(new byte[] {});

    public static final String constant04 = CryptoUtils.decryptToStringDefault(new byte[] {});

    public static final String constant05 = CryptoUtils.decryptToStringDefault(new byte[] {});

    public static final String constant06 = CryptoUtils.decryptToStringDefault(new byte[] {});

    public static final String constant07 = CryptoUtils.decryptToStringDefault(new byte[] {});

    public static final String constant08 = CryptoUtils.decryptToStringDefault(new byte[] {});

    public static final String constant09 = CryptoUtils.decryptToStringDefault(new byte[] {});

    public static final String constant10 = CryptoUtils.decryptToStringDefault(new byte[] {});

    public static final String constant11 = CryptoUtils.decryptToStringDefault(new byte[] {});

    public static final String constant12 = CryptoUtils.decryptToStringDefault(new byte[] {});

    public static final String constant13 = CryptoUtils.decryptToStringDefault(new byte[] {});

    public static final String constant14 = CryptoUtils.decryptToStringDefault(new byte[] {});

    public static final String constant15 = CryptoUtils.decryptToStringDefault(new byte[] {});

    public static final String constant16 = CryptoUtils.decryptToStringDefault(new byte[] {});

    public static final String constant17 = CryptoUtils.decryptToStringDefault(new byte[] {});

    public static final String constant18 = CryptoUtils.decryptToStringDefault(new byte[] {});

    public static final String constant19 = CryptoUtils.decryptToStringDefault(new byte[] {});

    public static final String constant20 = CryptoUtils.decryptToStringDefault(new byte[] {});

    /**
     * From here the values come from StringDecoder rather than CryptoUtils, so a change to either
     * helper affects only its own group of twenty fields.
     */
    public static final String APP_ID_KEY = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String DATE_KEY = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String DEVICE_ID_KEY = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String DEVICE_TOKEN_KEY = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String ENCODED_ID_KEY = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String EVENT_NAME_KEY = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String GENERATED_INSTALL_ID_KEY = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String INSTALL_ID_KEY = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String LEVEL_KEY = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String LEVEL_VALUE = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String MESSAGE_KEY = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String MODULE_KEY = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String PACKAGE_NAME_KEY = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String SDK_VERSION_KEY = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String SOURCE_KEY = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String SOURCE_VALUE = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String STACK_TRACE_KEY = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String TIMESTAMP_KEY = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String USER_ID_KEY = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String VERSION_CODE_KEY = StringDecoder.decryptToStringDefault(new byte[]{});
}
