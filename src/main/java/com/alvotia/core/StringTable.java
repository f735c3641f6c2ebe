/*
 * Twelve final string constants, each produced by StringDecoder.decryptToStringDefault during
 * static initialization, in declaration order, the first time the class is used. The values stay
 * fixed for the class's lifetime. Field names match StringTableExt, but the two classes hold
 * separate fields, and labelKey exists only here.
 */
package com.alvotia.core;

public final class StringTable {
    public static final String headerKey = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String sessionKey = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String tokenKey = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String userKey = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String deviceKey = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String apiKey = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String endpointKey = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String regionKey = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String versionKey = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String nonceKey = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String saltKey = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String labelKey = StringDecoder.decryptToStringDefault(new byte[]{});
}
