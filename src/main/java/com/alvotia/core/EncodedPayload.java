package com.alvotia.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class EncodedPayload {

    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {}

    public static final int VALUE_ZERO = 0;
    public static final int VALUE_ONE = 1;
    public static final int VALUE_TWO = 2;
    public static final int VALUE_THREE = 3;

    private final byte[] data;
    private final int flags;

    public EncodedPayload(byte[] data, @Mode int flags) {
        this.data = data;
        this.flags = flags;
    }

    public byte[] getData() {
        return data;
    }

    public int getFlags() {
        return flags;
    }
}
