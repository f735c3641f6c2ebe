package com.alvotia.core;

public final class ConstantsB {
    public static final String CONSTANT_B = StringDecoder.decryptToStringDefault(new byte[]{});
}
