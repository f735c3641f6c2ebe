package com.alvotia.core;

public final class EventNames2 {
    public static final String nameOne = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String nameTwo = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String nameThree = StringDecoder.decryptToStringDefault(new byte[]{});
}
