package com.alvotia.core;

import java.util.List;

public interface SignalStatus {
    boolean isEnabled();

    boolean isStationary();

    boolean isMoving();

    boolean isWifiConnected();

    boolean isCharging();

    boolean isHomeWifi();

    boolean isActive();

    boolean isWorkNetwork();

    boolean isNetworkAvailable();

    boolean isDetectionEnabled();

    boolean isScreenOn();

    boolean isTagged(String tag);

    void reset();

    /** Follows the app state (foreground or background) from the bus; background until one arrives. */
    void subscribe();

    List<String> getWarnings();

    boolean hasPermission(String permission);

    boolean isLocationEnabled();

    boolean isBluetoothOn();

    boolean isRoaming();

    boolean isMockLocation();

    void clearFlags();
}
