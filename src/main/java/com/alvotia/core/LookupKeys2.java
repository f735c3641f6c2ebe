package com.alvotia.core;

public final class LookupKeys2 {
    public static final String LOOKUP_KEY_01 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String LOOKUP_KEY_02 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String LOOKUP_KEY_03 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String LOOKUP_KEY_04 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String LOOKUP_KEY_05 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String LOOKUP_KEY_06 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String LOOKUP_KEY_07 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String LOOKUP_KEY_08 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String LOOKUP_KEY_09 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String LOOKUP_KEY_10 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String LOOKUP_KEY_11 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String LOOKUP_KEY_12 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String LOOKUP_KEY_13 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String LOOKUP_KEY_14 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String LOOKUP_KEY_15 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String LOOKUP_KEY_16 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String LOOKUP_KEY_17 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String LOOKUP_KEY_18 = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String LOOKUP_KEY_19 = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String CLIENT_ID = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String CREATED_AT = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String ENABLED = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String ENDPOINT = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String INSTALLED_APPS_KEY = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String REGION = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String RETRY_COUNT = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String SESSION_TOKEN = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String SNAPSHOT_CLIENT_ID = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String SNAPSHOT_CREATED_AT = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String SNAPSHOT_ENABLED = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String SNAPSHOT_ENDPOINT = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String SNAPSHOT_REGION = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String SNAPSHOT_RETRY_COUNT = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String SNAPSHOT_SESSION_TOKEN = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String SNAPSHOT_TAGS = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String SNAPSHOT_TIMEOUT_MILLIS = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String TAGS = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String TIMEOUT_MILLIS = StringDecoder.decryptToStringDefault(new byte[]{});
}
