package com.alvotia.core;

import android.net.wifi.ScanResult;

import androidx.annotation.NonNull;

/** The parts of a ScanResult that tell one scan from another: network, signal level and time. */
public class WifiScanResult {
    private final String bssid;
    private final String ssid;
    private final int level;
    private final long timestamp;

    private WifiScanResult(String bssid, String ssid, int level, long timestamp) {
        this.bssid = bssid;
        this.ssid = ssid;
        this.level = level;
        this.timestamp = timestamp;
    }

    @SuppressWarnings("deprecation")
    public static WifiScanResult fromScanResult(@NonNull ScanResult scanResult) {
        return new WifiScanResult(scanResult.BSSID, scanResult.SSID, scanResult.level, scanResult.timestamp);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WifiScanResult that = (WifiScanResult) o;

        if (level != that.level) return false;
        if (timestamp != that.timestamp) return false;
        if (bssid != null ? !bssid.equals(that.bssid) : that.bssid != null) return false;
        return ssid != null ? ssid.equals(that.ssid) : that.ssid == null;
    }

    @Override
    public int hashCode() {
        int result = bssid != null ? bssid.hashCode() : 0;
        result = 31 * result + (ssid != null ? ssid.hashCode() : 0);
        result = 31 * result + level;
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        return result;
    }
}
