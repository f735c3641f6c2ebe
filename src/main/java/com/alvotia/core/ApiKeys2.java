/*
 * Holds one string constant, decoded by CryptoUtils when the class loads.
 */
package com.alvotia.core;

public final class ApiKeys2 {

    public static final String apiKey = CryptoUtils.decryptToStringDefault(new byte[]{});
}
