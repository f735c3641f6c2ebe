/*
 * Sorts a set of Wi-Fi signal statistics into class 0, 1 or 2. classify runs its tests in a fixed
 * order (weak, strong, near, distant) and the first match decides, so a case that matches several
 * tests gets the earliest result. Every threshold is read from the SettingsStore on each call,
 * falling back to the public constants when no setting is stored.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

public class SignalClassifier {
    public static final int DISTANT_CLASS = 1;
    public static final int WEAK_MIN_COUNT = 15;
    public static final double DISTANT_MAX_RSSI = -85.0;
    public static final double STRONG_MIN_RSSI = -80.0;
    public static final int NEAR_MAX_WEAK = 3;
    public static final int NEAR_MAX_COUNT = 8;
    @NonNull
    private final SettingsStore settings;

    /** Settings keys of the classifier thresholds (hidden values). */
    private static final class options {
        static final String PARAM_WIFI_DISTANT_MAX_RSSI = StringDecoder.decryptToStringDefault(new byte[]{});
        static final String PARAM_WIFI_NEAR_MAX_COUNT = StringDecoder.decryptToStringDefault(new byte[]{});
        static final String PARAM_WIFI_NEAR_MAX_WEAK = StringDecoder.decryptToStringDefault(new byte[]{});
        static final String PARAM_WIFI_STRONG_MIN_RSSI = StringDecoder.decryptToStringDefault(new byte[]{});
        static final String PARAM_WIFI_STRONG_MIN_STRONG = StringDecoder.decryptToStringDefault(new byte[]{});
        static final String PARAM_WIFI_WEAK_MIN_COUNT = StringDecoder.decryptToStringDefault(new byte[]{});
    }

    public SignalClassifier(@NonNull SettingsStore settings) {
        this.settings = settings;
    }

    private boolean isDistantSignal(SignalStats stats) {
        double wifiDistantMaxRssi = settings.getDouble(options.PARAM_WIFI_DISTANT_MAX_RSSI, DISTANT_MAX_RSSI);
        double wifiNearMaxCount = settings.getDouble(options.PARAM_WIFI_NEAR_MAX_COUNT, NEAR_MAX_COUNT);
        double wifiNearMaxWeak = settings.getDouble(options.PARAM_WIFI_NEAR_MAX_WEAK, NEAR_MAX_WEAK);
        // True for many readings with a mean at or below the distant RSSI (defaults 8 and -85), or
        // for few weak readings (default at most 3) with a mean at or above it.
        return (
                (stats.getCount() >= wifiNearMaxCount && stats.getMean() <= wifiDistantMaxRssi)
                        || (stats.getWeakCount() <= wifiNearMaxWeak && stats.getMean() >= wifiDistantMaxRssi)
        );
    }

    private boolean isStrongSignal(SignalStats stats) {
        // Here the near max-weak setting serves as a lower bound on the number of weak readings.
        double wifiStrongMaxWeak = settings.getDouble(options.PARAM_WIFI_NEAR_MAX_WEAK, NEAR_MAX_WEAK);
        double wifiStrongMinRssi = settings.getDouble(options.PARAM_WIFI_STRONG_MIN_RSSI, STRONG_MIN_RSSI);
        double wifiStrongMinStrong = settings.getDouble(options.PARAM_WIFI_STRONG_MIN_STRONG, 1.0);
        // Strong when at least the minimum strong count (default 1) is seen, or when enough weak
        // readings (default 3) come with a mean of at least -80.
        return (stats.getStrongCount() >= wifiStrongMinStrong
                || (stats.getWeakCount() >= wifiStrongMaxWeak
                && stats.getMean() >= wifiStrongMinRssi)
        );
    }

    private boolean isNearSignal(SignalStats stats) {
        double wifiNearMaxCount = settings.getDouble(options.PARAM_WIFI_NEAR_MAX_COUNT, NEAR_MAX_COUNT);
        double wifiNearMaxWeak = settings.getDouble(options.PARAM_WIFI_NEAR_MAX_WEAK, NEAR_MAX_WEAK);
        double wifiDistantMaxRssi = settings.getDouble(options.PARAM_WIFI_DISTANT_MAX_RSSI, DISTANT_MAX_RSSI);
        return (stats.getCount() <= wifiNearMaxCount && stats.getWeakCount() <= wifiNearMaxWeak && stats.getMean() >= wifiDistantMaxRssi);
    }

    private boolean isWeakSignal(SignalStats stats) {
        int wifiWeakMinCount = settings.getInt(options.PARAM_WIFI_WEAK_MIN_COUNT, WEAK_MIN_COUNT);
        double wifiWeakMaxRssi = settings.getDouble(options.PARAM_WIFI_DISTANT_MAX_RSSI, DISTANT_MAX_RSSI);
        // Weak needs at least 15 readings by default, with a mean at or below the same distant
        // RSSI bound that isDistantSignal uses.
        return (stats.getCount() >= wifiWeakMinCount && stats.getMean() <= wifiWeakMaxRssi);
    }

    /**
     * Examples with default thresholds: count 20 with mean -90 is weak, giving 2. Count 5, strong
     * 0, weak 2, mean -82 fails weak and strong but passes near, giving 1. Count 10, strong 0,
     * weak 4, mean -87 fails the first three tests and is distant, giving 2.
     */
    public int classify(@NonNull SignalStats stats) {
        // A zero mean returns 0 before any threshold is read.
        if (stats.isZeroMean()) {
            return 0;
        }

        if (this.isWeakSignal(stats)) {
            return 2;
        }

        if (isStrongSignal(stats)) {
            return 1;
        }

        if (this.isNearSignal(stats)) {
            return 1;
        }

        if (this.isDistantSignal(stats)) {
            return 2;
        }

        return 0;
    }
}
