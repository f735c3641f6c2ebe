/*
 * Holds two tag strings that StringDecoder produces from byte arrays when the class loads.
 */
package com.alvotia.core;

public final class TagConstants {

    public static final String PRIMARY_TAG = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String SECONDARY_TAG = StringDecoder.decryptToStringDefault(new byte[]{});
}
