/*
 * Two strings decoded once, at class initialization, through StringDecoder.decryptToStringDefault.
 */
package com.alvotia.core;

public final class TextConstants {
    public static final String value = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String SERIAL_PROPERTY = StringDecoder.decryptToStringDefault(new byte[]{});
}
