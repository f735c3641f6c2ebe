/*
 * Contract for a source of device state: boxed Boolean getters allow null, primitive checks always
 * answer, and it also supplies Wi-Fi scan results and a snapshot.
 */
package com.alvotia.core;

import android.net.wifi.ScanResult;

import java.util.List;

public interface DeviceSignals {
    Boolean getBatteryStatus();

    Boolean getNetworkStatus();

    List<ScanResult> getScanResults();

    WifiInfoSnapshot getSensorState();

    boolean isCharging();

    boolean isDebuggable();

    boolean isEmulator();

    boolean isLocationEnabled();

    boolean isMocked();

    boolean isRooted();

    boolean isTrusted();

    boolean isWifiEnabled();
}
