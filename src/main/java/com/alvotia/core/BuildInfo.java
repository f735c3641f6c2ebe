/*
 * Static readers for android.os.Build fields. Each one is wrapped so that a failed read returns
 * null instead of throwing, which means callers must treat every result as nullable, arrays
 * included. The ABI getters and the serial getter choose their source through
 * DeviceSupport.supportsLegacyApi(). The SoC getters return null unless
 * DeviceSupport.isAndroid12OrLater() is true. Nothing is cached, so each call reads Build again.
 */
package com.alvotia.core;

import android.annotation.SuppressLint;
import android.os.Build;

public class BuildInfo {
    public static String getProduct() {
        try {
            return Build.PRODUCT;
        } catch (Throwable unused) {
            return null;
        }
    }

    public static String getUser() {
        try {
            return Build.USER;
        } catch (Throwable unused) {
            return null;
        }
    }

    public static String getId() {
        try {
            return Build.ID;
        } catch (Throwable unused) {
            return null;
        }
    }

    public static String getBrand() {
        try {
            return Build.BRAND;
        } catch (Throwable unused) {
            return null;
        }
    }

    public static String[] getAbis() {
        try {
            // When supportsLegacyApi() is false, the two single ABI fields are returned as a
            // two-element array. Otherwise the SUPPORTED_ABIS array is returned.
            if (!DeviceSupport.supportsLegacyApi()) {
                return new String[]{Build.CPU_ABI, Build.CPU_ABI2};
            }
            return Build.SUPPORTED_ABIS;
        } catch (Throwable unused) {
            return null;
        }
    }

    public static String getHost() {
        try {
            return Build.HOST;
        } catch (Throwable unused) {
            return null;
        }
    }

    public static String getRadioVersion() {
        try {
            // This is a method call rather than a field read, so the radio version lookup runs
            // again on every call.
            return Build.getRadioVersion();
        } catch (Throwable unused) {
            return null;
        }
    }

    public static String getBoard() {
        try {
            return Build.BOARD;
        } catch (Throwable unused) {
            return null;
        }
    }

    public static String getManufacturer() {
        try {
            return Build.MANUFACTURER;
        } catch (Throwable unused) {
            return null;
        }
    }

    public static String getCodename() {
        try {
            return Build.VERSION.CODENAME;
        } catch (Throwable unused) {
            return null;
        }
    }

    public static String getDisplay() {
        try {
            return Build.DISPLAY;
        } catch (Throwable unused) {
            return null;
        }
    }

    public static String getIncremental() {
        try {
            return Build.VERSION.INCREMENTAL;
        } catch (Throwable unused) {
            return null;
        }
    }

    public static String getSocManufacturer() {
        try {
            // When the version check fails, null is returned without touching SOC_MANUFACTURER.
            // Unlike most getters here, the catch takes Exception rather than Throwable, so an
            // Error raised by the field read is not absorbed.
            if (!DeviceSupport.isAndroid12OrLater()) {
                return null;
            }
            return Build.SOC_MANUFACTURER;
        } catch (Exception unused) {
            return null;
        }
    }

    public static String getBootloader() {
        try {
            return Build.BOOTLOADER;
        } catch (Throwable unused) {
            return null;
        }
    }

    public static String getFingerprint() {
        try {
            return Build.FINGERPRINT;
        } catch (Throwable unused) {
            return null;
        }
    }

    public static String getSocModel() {
        try {
            // Uses the same version guard and the same Exception-only catch as getSocManufacturer.
            if (!DeviceSupport.isAndroid12OrLater()) {
                return null;
            }
            return Build.SOC_MODEL;
        } catch (Exception unused) {
            return null;
        }
    }

    public static String getModel() {
        try {
            return Build.MODEL;
        } catch (Throwable unused) {
            return null;
        }
    }

    public static String getHardware() {
        try {
            return Build.HARDWARE;
        } catch (Throwable unused) {
            return null;
        }
    }

    public static String getRelease() {
        try {
            return Build.VERSION.RELEASE;
        } catch (Throwable unused) {
            return null;
        }
    }

    public static String getDevice() {
        try {
            return Build.DEVICE;
        } catch (Throwable unused) {
            return null;
        }
    }

    @SuppressLint({"HardwareIds"})
    public static String getSerial() {
        try {
            // The condition runs the opposite way to get32BitAbis: null is returned when
            // supportsLegacyApi() is true, and Build.SERIAL is read only when it is false.
            if (DeviceSupport.supportsLegacyApi()) {
                return null;
            }
            return Build.SERIAL;
        } catch (Throwable unused) {
            return null;
        }
    }

    public static String[] get32BitAbis() {
        try {
            // The per-width ABI arrays are read only when supportsLegacyApi() is true. Otherwise
            // the result is null, with no fallback to CPU_ABI as getAbis has.
            if (!DeviceSupport.supportsLegacyApi()) {
                return null;
            }
            return Build.SUPPORTED_32_BIT_ABIS;
        } catch (Throwable unused) {
            return null;
        }
    }

    public static String getType() {
        try {
            return Build.TYPE;
        } catch (Throwable unused) {
            return null;
        }
    }

    public static String getTags() {
        try {
            return Build.TAGS;
        } catch (Throwable unused) {
            return null;
        }
    }

    public static Long getTime() {
        try {
            // The value is boxed so that a failed read can be reported as null instead of as a
            // number.
            return Long.valueOf(Build.TIME);
        } catch (Throwable unused) {
            return null;
        }
    }

    public static String[] get64BitAbis() {
        try {
            // Uses the same guard as get32BitAbis.
            if (!DeviceSupport.supportsLegacyApi()) {
                return null;
            }
            return Build.SUPPORTED_64_BIT_ABIS;
        } catch (Throwable unused) {
            return null;
        }
    }
}
