package com.alvotia.core;

public final class ServiceNames {
    public static final String PRIMARY = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String KEY_ATTESTATION_OID = StringDecoder.decryptToStringDefault(new byte[]{});
}
