package com.alvotia.core;

public final class ApiKeys {

    public static final String KEY = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String KEY_SCOPE = StringDecoder.decryptToStringDefault(new byte[]{});
}
