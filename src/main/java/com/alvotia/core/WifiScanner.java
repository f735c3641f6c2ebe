package com.alvotia.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.util.List;

/**
 * The device's Wi-Fi as the SDK reads it through WifiManager: scan results, the network it is
 * connected to, and whether the app may scan and read the results.
 */
public class WifiScanner implements DeviceSignals {
    private final Context context;
    private final WifiManager wifiManager;

    public WifiScanner(Context context) {
        this.context = context.getApplicationContext();
        this.wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
    }

    private boolean hasPermission(String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Whether scanning stays available while Wi-Fi is off; null without a WifiManager. */
    @Override
    public Boolean getBatteryStatus() {
        try {
            return wifiManager != null ? wifiManager.isScanAlwaysAvailable() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Whether the device is connected to a Wi-Fi network; null without a WifiManager. */
    @Override
    public Boolean getNetworkStatus() {
        WifiInfoSnapshot connected = getSensorState();
        return wifiManager != null ? connected != null : null;
    }

    /** The latest scan results, or null when they can't be read. */
    @Override
    public List<ScanResult> getScanResults() {
        try {
            return wifiManager != null ? wifiManager.getScanResults() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The network the device is connected to, or null. */
    @Override
    @SuppressWarnings("deprecation")
    public WifiInfoSnapshot getSensorState() {
        try {
            if (wifiManager == null || !hasPermission(Manifest.permission.ACCESS_WIFI_STATE)) {
                return null;
            }
            WifiInfo info = wifiManager.getConnectionInfo();
            if (info == null || info.getNetworkId() == -1) {
                return null;
            }
            return WifiInfoSnapshot.fromWifiInfo(info);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Whether the app may change the Wi-Fi state, which a scan request needs. */
    @Override
    public boolean isCharging() {
        return hasPermission(Manifest.permission.CHANGE_WIFI_STATE);
    }

    /** Whether the app may read the Wi-Fi state. */
    @Override
    public boolean isDebuggable() {
        return hasPermission(Manifest.permission.ACCESS_WIFI_STATE);
    }

    /** Whether scanning stays available while Wi-Fi is off. */
    @Override
    public boolean isEmulator() {
        return Boolean.TRUE.equals(getBatteryStatus());
    }

    /**
     * Whether a Wi-Fi scan can be started: location services must be on, and the app must be
     * allowed to change the Wi-Fi state. The results arrive with SCAN_RESULTS_AVAILABLE_ACTION.
     */
    @Override
    @SuppressWarnings("deprecation")
    public boolean isLocationEnabled() {
        try {
            LocationManager locationManager =
                    (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            boolean locationOn;
            if (locationManager == null) {
                locationOn = false;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                locationOn = locationManager.isLocationEnabled();
            } else {
                locationOn = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                        || locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            }
            return locationOn && wifiManager != null && isCharging();
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Whether the device has Wi-Fi and the app may read its state. */
    @Override
    public boolean isMocked() {
        return wifiManager != null
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WIFI)
                && isDebuggable();
    }

    /** Whether the app holds the location permission needed to read scan results. */
    @Override
    public boolean isRooted() {
        return hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                || (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION));
    }

    /** Whether the app holds both Wi-Fi permissions. */
    @Override
    public boolean isTrusted() {
        return isDebuggable() && isCharging();
    }

    @Override
    public boolean isWifiEnabled() {
        try {
            return wifiManager != null && wifiManager.isWifiEnabled();
        } catch (RuntimeException e) {
            return false;
        }
    }
}
