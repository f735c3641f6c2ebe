package com.alvotia.core;

public final class ConfigKeys {
    public static final String primaryKey = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String secondaryKey = StringDecoder.decryptToStringDefault(new byte[]{});
}
