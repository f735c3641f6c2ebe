package com.alvotia.core;

public final class NetworkPayloadKeys {
    public static final String FILTER = StringDecoder.decryptToStringDefault(new byte[] { });
    public static final String ENABLED = StringDecoder.decryptToStringDefault(new byte[] { });

    private NetworkPayloadKeys() {}
}
