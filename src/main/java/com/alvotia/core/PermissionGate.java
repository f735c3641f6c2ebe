package com.alvotia.core;

import android.Manifest;
import android.content.Context;

/**
 * Decides whether geofences can be registered: the geofencing API must be present on the device, and
 * to use it the app must hold fine location and, from Android 10 on, background location.
 */
public final class PermissionGate {
    private static final String BACKGROUND_LOCATION_PERMISSION = "android.permission.ACCESS_BACKGROUND_LOCATION";

    private PermissionGate() {
    }

    public static boolean isAvailableOnDevice(Context context) {
        return context != null && PlayServicesCheck.hasGeofencing(context);
    }

    public static boolean isUsable(Context context) {
        if (!isAvailableOnDevice(context)) {
            return false;
        }
        if (!DeviceSupport.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            return false;
        }
        return !DeviceSupport.isAndroid10OrLater()
                || DeviceSupport.hasPermission(context, BACKGROUND_LOCATION_PERMISSION);
    }
}
