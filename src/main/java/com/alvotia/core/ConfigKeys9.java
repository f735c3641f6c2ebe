/*
 * Holds two string constants, each produced when the class loads by passing a byte array to
 * StringDecoder.decryptToStringDefault.
 */
package com.alvotia.core;

public final class ConfigKeys9 {
    public static final String PRIMARY = StringDecoder.decryptToStringDefault(
            new byte[]{});
    public static final String SECONDARY = StringDecoder.decryptToStringDefault(
            new byte[]{});
}
