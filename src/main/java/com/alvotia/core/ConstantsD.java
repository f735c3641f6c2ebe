package com.alvotia.core;

public final class ConstantsD {
    public static final String CONSTANT_E = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String CONSTANT_F = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String CONSTANT_G = StringDecoder.decryptToStringDefault(new byte[]{});
}
