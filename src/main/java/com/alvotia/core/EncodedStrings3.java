package com.alvotia.core;

public final class EncodedStrings3 {
    /**
     * Decoded once, when the class is loaded.
     */
    public static final String encodedValue = StringDecoder.decryptToStringDefault(new byte[]{46, 60, -123, 56, -7, -63, -128, 56, 15, 87, -83, 85, -75, 115, 41, -78, 61, -125, 59, 43, -97, 70, -1, -82, -23, -56, -46, -5, -82, -67, -91, -82});

    public static final String ACCESSIBILITY_SERVICES_CHECK = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String ACCESSIBILITY_SERVICES_LIMIT = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String APP_SET_ID_CHECK = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String APP_SET_ID_TIMEOUT = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String BUNDLE_KEYS = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String CHEATING_PACKAGES = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String DEVICE_ID_CACHE_TIME = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String EMULATOR_PACKAGES = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String FILE_FILTERS = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String GPS_PROVIDER_CHECK = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String HOOKED_PROCESSES = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String HOOK_PACKAGES = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String IDENTIFIERS_CHECK = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String KNOWN_ACCESSORS = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String MALWARE_PACKAGES = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String MAPS_FILTERS = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String MOCK_LOCATION_CHECK = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String MOCK_LOCATION_PACKAGES = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String MOCK_PERMISSION_PACKAGES = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String MOUNT_PATHS = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String NEARBY_DEVICES_LIMIT = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String PROCESS_FILTERS = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String PROXY_PACKAGES = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String ROOT_PACKAGES = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String SUSPICIOUS_PACKAGES = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String encodedString029 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String encodedString031 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String encodedString037 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String encodedString039 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String encodedString044 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String encodedString045 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String encodedString049 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String encodedString051 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String encodedString052 = StringDecoder.decryptToStringDefault(new byte[]{});
}
