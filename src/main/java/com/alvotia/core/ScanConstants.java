package com.alvotia.core;

public final class ScanConstants {
    public static final String keyName = StringDecoder.decode(new byte[]{});
    public static final String valueName = StringDecoder.decode(new byte[]{});

}
