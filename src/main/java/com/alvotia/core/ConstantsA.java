package com.alvotia.core;

public final class ConstantsA {
    public static final String CONSTANT_A = StringDecoder.decryptToStringDefault(new byte[]{});
}
