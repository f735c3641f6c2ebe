package com.alvotia.core;

public final class SessionKeys {
    public static final String TOKEN = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String APP_ID = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String ENABLED = StringDecoder.decryptToStringDefault(new byte[]{});

    private SessionKeys() {
    }
}
