package com.alvotia.core;

public final class ReportKeys {
    public static final String KEY_PRIMARY = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String KEY_SECONDARY = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String KEY_TERTIARY = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String KEY_QUATERNARY = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String KEY_LOCATION = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String KEY_LIST = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String KEY_MAP = StringDecoder.decryptToStringDefault(new byte[]{});
}
