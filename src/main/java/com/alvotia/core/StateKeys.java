package com.alvotia.core;

public final class StateKeys {
    public static final String CODE = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String NAME = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String TYPE = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String VALUE = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String MIN = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String MAX = StringDecoder.decryptToStringDefault(new byte[]{});

    private StateKeys() {
    }
}
