package com.alvotia.core;

public class SdkInfo {
    private SdkInfo() {}

    public static final boolean DEBUG_ENABLED = false;

    public static final int VERSION_CODE = 62201;

    // Our config values are: "6.22.1"
    public static final String VERSION_NAME = "6.22.1";

    public static final String PLATFORM = SdkConfig.sessionId;

    // Our config values are: 2
    public static final int SCHEMA_VERSION = 2;
}
