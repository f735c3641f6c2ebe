package com.alvotia.core;

public interface SessionProvider {
    DeviceReport getSession();

    DeviceReport getSession(boolean obfuscate);

    DeviceDetails getDeviceInfo();
}
