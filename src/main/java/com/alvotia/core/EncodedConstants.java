package com.alvotia.core;

public final class EncodedConstants {
    public static final String ENCODED_VALUE = StringDecoder.decryptToStringDefault(new byte[] {});
}
