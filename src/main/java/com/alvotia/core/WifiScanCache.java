/*
 * Caches the last Wi-Fi scan as WifiScanResult objects and reports whether a new scan matches it.
 * setScanResults replaces the cache with a converted list, or with null, and hasSameResults
 * converts the incoming list the same way before comparing.
 */
package com.alvotia.core;

import android.net.wifi.ScanResult;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class WifiScanCache {
    private List<WifiScanResult> scanResults;

    private List<WifiScanResult> convertResults(@NonNull final List<ScanResult> scanResults) {
        List<WifiScanResult> results = new ArrayList<>();

        for (ScanResult scanResult : scanResults) {
            results.add(WifiScanResult.fromScanResult(scanResult));
        }

        return results;
    }

    public void setScanResults(List<ScanResult> scanResults) {
        this.scanResults = scanResults != null ? convertResults(scanResults) : null;
    }

    /**
     * Two nulls match, while null against non-null doesn't. Otherwise the sizes must agree and
     * each cached entry must appear in the new list by WifiScanResult.equals, so order doesn't
     * matter.
     */
    public boolean hasSameResults(List<ScanResult> newScanResults) {
        if (scanResults == null && newScanResults != null) return false;
        if (newScanResults == null && scanResults != null) return false;
        if (scanResults == null) return true;

        final List<WifiScanResult> wifiScanResults = convertResults(newScanResults);

        if (scanResults.size() != wifiScanResults.size()) {
            return false;
        }

        for (WifiScanResult result : scanResults) {
            if (!wifiScanResults.contains(result)) {
                return false;
            }
        }

        return true;
    }
}
