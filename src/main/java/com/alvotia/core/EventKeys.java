package com.alvotia.core;

public final class EventKeys {
    public static final String SESSION_ID = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String TOKEN = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String TIMESTAMP = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String ORIGIN = StringDecoder.decryptToStringDefault(new byte[]{});

    private EventKeys() {
    }
}
