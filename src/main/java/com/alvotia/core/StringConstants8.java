/*
 * Holds five string constants. Each is produced once, when the class loads, by passing its own
 * byte array to StringDecoder.decryptToStringDefault.
 */
package com.alvotia.core;

public final class StringConstants8 {
    public static final String firstKey = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String secondKey = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String thirdKey = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String fourthKey = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String fifthKey = StringDecoder.decryptToStringDefault(new byte[]{});
}
