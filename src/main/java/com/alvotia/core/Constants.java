package com.alvotia.core;

public final class Constants {
    public static final String VALUE_ONE    = StringDecoder.decode(new byte[]{});
    public static final String VALUE_TWO       = StringDecoder.decode(new byte[]{});
    public static final String VALUE_THREE    = StringDecoder.decode(new byte[]{});
}
