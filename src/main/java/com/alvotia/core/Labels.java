package com.alvotia.core;

public class Labels {
    public static final String label = StringDecoder.decryptToStringDefault(new byte[]{});
}
