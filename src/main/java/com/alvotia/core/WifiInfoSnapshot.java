/*
 * Copies the BSSID, SSID, signal strength, frequency and link speed from an Android WifiInfo into
 * an immutable snapshot. The Builder's static getters feed the private constructor. fromWifiInfo
 * is the path from the platform object: it strips surrounding quotes from the SSID, and it records
 * -1 for frequency when DeviceSupport.supportsLegacyApi is false. equals and hashCode cover all
 * five fields.
 */
package com.alvotia.core;

import android.net.wifi.WifiInfo;

import androidx.annotation.NonNull;

public class WifiInfoSnapshot {
    private final String bssid;
    private final String ssid;
    private final int rssi;
    private final int frequency;
    private final int linkSpeed;

    private WifiInfoSnapshot(@NonNull Builder builder) {
        this.bssid = Builder.getBssid(builder);
        this.ssid = Builder.getSsid(builder);
        this.rssi = Builder.getRssi(builder);
        this.frequency = Builder.getFrequency(builder);
        this.linkSpeed = Builder.getLinkSpeed(builder);
    }

    /**
     * wifiInfo must be non-null; each of its getters is read once, and the builder lives only for
     * this call.
     */
    public static WifiInfoSnapshot fromWifiInfo(@NonNull WifiInfo wifiInfo) {
        return new Builder()
                .setBssid(wifiInfo.getBSSID())
                .setSsid(stripQuotes(wifiInfo.getSSID()))
                .setRssi(wifiInfo.getRssi())
                .setFrequency(DeviceSupport.supportsLegacyApi() ? wifiInfo.getFrequency() : -1)
                .setLinkSpeed(wifiInfo.getLinkSpeed())
                .build();
    }

    private static String stripQuotes(String ssid) {
        // Removes one pair of double quotes only when the SSID is non-null,
        // supportsBackgroundTracking is true, and both ends carry a quote: "Home" with quotes
        // becomes Home, while an unquoted name or one quoted on a single side is returned
        // unchanged.
        if (ssid != null && DeviceSupport.supportsBackgroundTracking() &&
                ssid.startsWith("\"") && ssid.endsWith("\"")) {
            // For a quoted value of length n, substring(1, n - 1) keeps the n - 2 inner
            // characters, so 6 characters in gives 4 out.
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    public int getRssi() {
        return rssi;
    }

    public String getBssid() {
        return bssid;
    }

    public int getLinkSpeed() {
        return linkSpeed;
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WifiInfoSnapshot that = (WifiInfoSnapshot) o;

        // Primitive fields are compared first, then the two strings null-safely, where two nulls
        // match.
        if (rssi != that.rssi) return false;
        if (frequency != that.frequency) return false;
        if (linkSpeed != that.linkSpeed) return false;
        if (bssid != null ? !bssid.equals(that.bssid) : that.bssid != null) return false;
        return ssid != null ? ssid.equals(that.ssid) : that.ssid == null;
    }

    @Override
    public int hashCode() {
        // Uses the same multiply-by-31 chain over all five fields that equals checks, with a null
        // string contributing 0.
        int result = bssid != null ? bssid.hashCode() : 0;
        result = 31 * result + (ssid != null ? ssid.hashCode() : 0);
        result = 31 * result + rssi;
        result = 31 * result + frequency;
        result = 31 * result + linkSpeed;
        return result;
    }

    public int getFrequency() {
        return frequency;
    }

    public String getSsid() {
        return ssid;
    }

    @Override
    @NonNull
    public String toString() {
        // Delegates to Object.toString, which gives the class name and the field-based hashCode in
        // hex, with no field values.
        return super.toString();
    }

    /**
     * Setters return this for chaining; unset ints stay 0 and unset strings null, so a built
     * snapshot with RSSI 0 may simply never have had it set.
     */
    public static class Builder {
        private int rssi;
        private String bssid;
        private int frequency;
        private String ssid;
        private int linkSpeed;

        public static int getRssi(Builder builder) {
            return builder.rssi;
        }

        public Builder setRssi(int rssi) {
            this.rssi = rssi;
            return this;
        }

        public static String getBssid(Builder builder) {
            return builder.bssid;
        }

        public static int getFrequency(Builder builder) {
            return builder.frequency;
        }

        public static int getLinkSpeed(Builder builder) {
            return builder.linkSpeed;
        }

        public static String getSsid(Builder builder) {
            return builder.ssid;
        }

        public Builder setSsid(String ssid) {
            this.ssid = ssid;
            return this;
        }

        public Builder setLinkSpeed(int linkSpeed) {
            this.linkSpeed = linkSpeed;
            return this;
        }

        public Builder setFrequency(int frequency) {
            this.frequency = frequency;
            return this;
        }

        public Builder setBssid(String bssid) {
            this.bssid = bssid;
            return this;
        }

        /**
         * Each call makes a new snapshot from the builder's current values, so the builder can be
         * changed and built again.
         */
        public WifiInfoSnapshot build() {
            return new WifiInfoSnapshot(this);
        }
    }
}
