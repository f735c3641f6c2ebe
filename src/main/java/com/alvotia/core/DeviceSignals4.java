package com.alvotia.core;

import android.location.Location;

import java.util.List;

public interface DeviceSignals4 {

  boolean isLocked();

  boolean isAirplaneMode();

  boolean isBluetoothEnabled();

  boolean isCharging();

  boolean isDebuggable();

  boolean isDeveloperMode();

  boolean isEmulator();

  boolean isMockLocation(Location location);

  boolean isRooted();

  boolean isBackground();

  boolean isVpnActive();

  boolean isLocationStale(Location location);

  boolean hasPermission(String permission);

  boolean isWifiEnabled();

  boolean isScreenOn();

  List<String> getInstalledApps();
}
