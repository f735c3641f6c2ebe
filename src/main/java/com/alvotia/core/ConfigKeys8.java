package com.alvotia.core;

public final class ConfigKeys8 {
    public static final String KEY = StringDecoder.decryptToStringDefault(new byte[]{});
}
