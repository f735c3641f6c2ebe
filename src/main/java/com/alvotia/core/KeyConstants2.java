/*
 * Holds two string constants that StringDecoder produces from byte arrays when the class loads.
 */
package com.alvotia.core;

public final class KeyConstants2 {
    public static final String PRIMARY_KEY = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String SECONDARY_KEY = StringDecoder.decryptToStringDefault(new byte[]{});
}
