package com.alvotia.core;

/**
 * Source of the device report that goes with each request. Implementations build the report
 * (createDefaultParams, createParams); getSession and the other getters are the names callers
 * read it under.
 */
public interface DeviceInfoProvider {
    DeviceReport createDefaultParams();

    DeviceReport createParams(boolean needsDevicePermission);

    ScanOptions getDeviceFlags();

    default DeviceReport getSession() {
        return createDefaultParams();
    }

    /**
     * The flag is passed on to createParams.
     */
    default DeviceReport getSession(boolean obfuscate) {
        return createParams(obfuscate);
    }

    DeviceInfo getDeviceInfo();

    default DeviceReport getDeviceInfo(boolean obfuscate) {
        return getSession(obfuscate);
    }

    default DeviceReport getDeviceReport() {
        return getSession();
    }

    default DeviceReport getReport() {
        return getSession();
    }

    default DeviceReport getDeviceContext() {
        return getSession();
    }
}
