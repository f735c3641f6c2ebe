package com.alvotia.core;

public final class StorageKeys2 {
    public static final String ENCODED_KEY_1 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String ENCODED_KEY_2 = StringDecoder.decryptToStringDefault(new byte[]{});
}
