package com.alvotia.core;

public final class ApiKeys3 {
    public static final String ENCODED_KEY_1 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String ENCODED_KEY_2 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String ENCODED_KEY_3 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String ENCODED_KEY_4 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String ENCODED_KEY_5 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String ENCODED_KEY_6 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String ENCODED_KEY_7 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String ENCODED_KEY_8 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String ENCODED_KEY_9 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String ENCODED_KEY_10 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String ENCODED_KEY_11 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String ENCODED_KEY_12 = StringDecoder.decryptToStringDefault(new byte[]{});
}
