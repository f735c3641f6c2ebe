package com.alvotia.core;

public final class ApiConstants {
    public static final String stringOne = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String stringTwo = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String stringThree = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String stringFour = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String stringFive = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String stringSix = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String stringSeven = StringDecoder.decryptToStringDefault(new byte[]{});

    public static final String APPLICATION_INFO_FIELD = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String FLAGS_CLASS_NAME = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String FLAGS_FACTORY_METHOD = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String PACKAGE_INFO_GETTER = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String PACKAGE_MANAGER_GETTER = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String PACKAGE_NAME_GETTER = StringDecoder.decryptToStringDefault(new byte[]{});
    public static final String SOURCE_DIR_FIELD = StringDecoder.decryptToStringDefault(new byte[]{});
}
