package com.alvotia.core;

import android.os.Build;

/**
 * Platform level and argument checks.
 */
public final class Checks {
    private Checks() {
    }

    public static boolean isAtLeastMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isAtLeastJellyBeanMr1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    public static void checkNotNull(Object object) {
        DeviceSupport.requireNonNull(object);
    }
}
