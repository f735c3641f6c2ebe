package com.alvotia.core;

import android.content.Context;

/**
 * Argument checks and the application context for classes built before the SDK's services.
 */
public final class Preconditions {
    private Preconditions() {
    }

    public static void requireNonNull(Object object) {
        DeviceSupport.requireNonNull(object);
    }

    public static void checkNotNull(Object object) {
        DeviceSupport.requireNonNull(object);
    }

    public static void requireNonNegative(long value) {
        DeviceSupport.requireNonNegative(value);
    }

    public static void initContext(Context context) {
        AppContext.setAppContext(context);
    }

    public static Context getContext() {
        return AppContext.getAppContext();
    }
}
