/*
 * Version constants only; the private constructor keeps the class from being instantiated.
 */
package com.alvotia.core;

public class VersionInfo {

    private VersionInfo() {}

    public static final int MAJOR_VERSION = 2;

    public static final String VERSION_NAME = "6.22.1";
    public static final int VERSION_CODE = 62201;
    public static final boolean DEBUG = false;
}
