package com.alvotia.core;

public final class EncodedNames {
    public static final String ENCODED_1 = StringDecoder.decryptToStringDefault(new byte[] {});
    public static final String ENCODED_2 = StringDecoder.decryptToStringDefault(new byte[] {});
    public static final String ENCODED_3 = StringDecoder.decryptToStringDefault(new byte[] {});
}
