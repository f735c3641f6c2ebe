package com.alvotia.core;

public final class TextConstants {
    public static final String value = StringDecoder.decryptToStringDefault(new byte[]{});
}
