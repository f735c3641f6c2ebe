package com.alvotia.core;

public final class ApiKeys {

    public static final String KEY = StringDecoder.decryptToStringDefault(new byte[]{});
}
