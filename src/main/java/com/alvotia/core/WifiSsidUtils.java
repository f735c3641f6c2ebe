package com.alvotia.core;

import android.net.wifi.ScanResult;

public final class WifiSsidUtils {

    public static String getSsid(ScanResult scanResult) {
        if (DeviceSupport.isAndroid13OrLater()) {
            String rawWifiSsid = scanResult.getWifiSsid() != null ? scanResult.getWifiSsid().toString() : null;
            return decodeSsid(rawWifiSsid);
        }
        return scanResult.SSID;
    }

    public static String decodeSsid(String rawWifiSsid) {
        if (rawWifiSsid != null && rawWifiSsid.startsWith("\"") && rawWifiSsid.endsWith("\"")) {
            return rawWifiSsid.substring(1, rawWifiSsid.length() - 1);
        } else if (rawWifiSsid != null) {
            try {
                return new String(Base64Codec.decode(rawWifiSsid), "UTF-8");
            } catch (Throwable t) {
                // undecodable SSID yields null
            }
        }

        return null;
    }

}
