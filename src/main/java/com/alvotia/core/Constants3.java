/*
 * Holds one public string constant, produced by StringDecoder when the class loads.
 */
package com.alvotia.core;

public final class Constants3 {

    public static final String VALUE = StringDecoder.decryptToStringDefault(new byte[]{});

}
