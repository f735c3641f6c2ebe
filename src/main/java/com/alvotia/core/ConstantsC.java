package com.alvotia.core;

public final class ConstantsC {
    public static final String CONSTANT_C = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String CONSTANT_D = StringDecoder.decryptToStringDefault(new byte[]{});
}
