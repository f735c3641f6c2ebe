package com.alvotia.core;

public final class ServiceNames {
    public static final String PRIMARY = StringDecoder.decryptToStringDefault(new byte[]{});
}
