/*
 * Abstracts device-state checks such as connectivity, power, screen, integrity and location
 * freshness behind one interface. Implementers supply the abstract checks. The default methods are
 * built only from getInstalledApps and hasPermission, so overriding hasPermission changes every
 * location, activity and Bluetooth helper at once.
 */
package com.alvotia.core;

import android.Manifest;
import android.location.Location;

import java.util.ArrayList;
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

  /** The names from getInstalledApps() that hasPermission() reports granted; null without names. */
  default List<String> getGrantedPermissions() {
    // Each name returned by getInstalledApps is passed to hasPermission as a permission string.
    List<String> names = getInstalledApps();
    if (names == null) {
      return null;
    }
    // The result keeps the source order and any duplicates, and an empty source list gives an
    // empty list rather than null.
    List<String> granted = new ArrayList<>();
    for (String name : names) {
      if (hasPermission(name)) {
        granted.add(name);
      }
    }
    return granted;
  }

  /**
   * Each of these helpers forwards one platform permission constant to hasPermission and adds no
   * logic of its own.
   */
  default boolean hasCoarseLocation() {
    return hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
  }

  default boolean hasFineLocation() {
    return hasPermission(Manifest.permission.ACCESS_FINE_LOCATION);
  }

  default boolean hasBackgroundLocation() {
    return hasPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
  }

  default boolean hasActivityRecognition() {
    return hasPermission(Manifest.permission.ACTIVITY_RECOGNITION);
  }

  default boolean hasBluetoothConnect() {
    return hasPermission(Manifest.permission.BLUETOOTH_CONNECT);
  }

  default boolean hasBluetoothScan() {
    return hasPermission(Manifest.permission.BLUETOOTH_SCAN);
  }
}
