package com.alvotia.core;

public final class EncodedKeys {
    public static final String ENCODED_KEY_1 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String ENCODED_KEY_2 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String ENCODED_KEY_3 = StringDecoder.decryptToStringDefault(new byte[]{});
}
