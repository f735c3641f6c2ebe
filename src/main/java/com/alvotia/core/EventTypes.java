package com.alvotia.core;

public final class EventTypes {
    public static final String EMPTY_PAYLOAD_TYPE = StringDecoder.decryptToStringDefault(new byte[]{});

    private EventTypes() {
    }
}
