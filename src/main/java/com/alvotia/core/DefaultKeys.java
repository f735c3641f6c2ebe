package com.alvotia.core;

public final class DefaultKeys {
    public static final String DEFAULT_PREFIX =
            StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String DEFAULT_SUFFIX =
            StringDecoder.decryptToStringDefault(new byte[]{});
}
