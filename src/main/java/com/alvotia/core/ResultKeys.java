package com.alvotia.core;

public final class ResultKeys {
    public static final String FIRST = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String SECOND = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String THIRD = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String RESULT_FIELD_1 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String RESULT_FIELD_2 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String RESULT_FIELD_3 = StringDecoder.decryptToStringDefault(new byte[]{});
}
