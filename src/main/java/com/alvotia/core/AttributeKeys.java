package com.alvotia.core;

public final class AttributeKeys {
    public static final String KEY_ID = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String KEY_TYPE = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String KEY_LABEL = StringDecoder.decryptToStringDefault(new byte[]{});

    private AttributeKeys() {
    }
}
