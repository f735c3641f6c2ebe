package com.alvotia.core;

import android.content.Context;

/**
 * Storage handed to the signal collector (CoreComponents: SignalCollectorImpl.Builder.setStorage).
 * Like the other preference stores it only keeps the application context; the values it holds are
 * read and written through {@link PreferenceStore} by the collector that owns it.
 */
public class AppInfoStore {

    public AppInfoStore(Context context) {
        AppContext.setAppContext(context);
    }
}
