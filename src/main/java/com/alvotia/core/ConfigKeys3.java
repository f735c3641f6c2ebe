package com.alvotia.core;

public final class ConfigKeys3 {

    public static final String FIRST = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String SECOND = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String THIRD = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String FOURTH = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String LOCATION_KEY = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String RULES_KEY = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String SOURCE_KEY = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String TYPE_KEY = StringDecoder.decryptToStringDefault(new byte[]{});
}
