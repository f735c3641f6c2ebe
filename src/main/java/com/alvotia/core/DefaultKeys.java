package com.alvotia.core;

public final class DefaultKeys {
    public static final String DEFAULT_PREFIX =
            StringCipher.decryptToStringDefault(new byte[]{});
    public static final String DEFAULT_SUFFIX =
            StringCipher.decryptToStringDefault(new byte[]{});
}
