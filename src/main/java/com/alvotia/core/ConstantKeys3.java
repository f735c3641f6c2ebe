/*
 * Holds four string keys, each decoded once through StringDecoder when the class is first
 * initialized.
 */
package com.alvotia.core;

public final class ConstantKeys3 {

    public static final String FIRST_KEY = StringDecoder.decryptToStringDefault(new byte[] {});
    public static final String SECOND_KEY = StringDecoder.decryptToStringDefault(new byte[] {});

    /**
     * The event name and event parameter keys.
     */
    public static final String EVENT_NAME = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String EVENT_PARAMS = StringDecoder.decryptToStringDefault(new byte[]{});
}
