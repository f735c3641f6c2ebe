package com.alvotia.core;

public final class StringConstants4 {

    public static final String keyEventName = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String keyEventType = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String keySessionId = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String keyFlagged = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String keyAppVersion = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String keySdkVersion = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String keyOsVersion = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String keyDeviceModel = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String keyManufacturer = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String keyLocale = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String keyTimezone = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String keyCarrier = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String keyNetworkType = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String keyPackageName = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String keyInstallSource = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String keyBrand = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String keyScreenSize = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String keyBatteryState = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String keyAccountId = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String keyExternalId = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String keyInstallationId = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String keyAppId = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String keyInstallTime = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String keyUpdateTime = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String keyLanguage = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String keyCountry = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String keyRegion = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String keyPlatform = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String keyBuildType = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String keyUserAgent = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String keyDeviceName = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String keyHardware = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String keyDeviceIdentifier = StringDecoder.decryptToStringDefault(new byte[]{});
}
