package com.alvotia.core;

/** Map keys of the device signal model. */
public final class MapKeys {
    public static final String keyDeviceId = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String keyInstallId = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String keySessionToken = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String keyAppVersion = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String keyPlatform = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String keyLocale = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String keyTimezone = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String keyNetwork = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String keyOsVersion = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String keyModel = StringDecoder.decryptToStringDefault(new byte[]{});

    private MapKeys() {}
}
