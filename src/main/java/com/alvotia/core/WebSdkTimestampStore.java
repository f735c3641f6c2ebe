package com.alvotia.core;

import android.content.Context;

public class WebSdkTimestampStore {
    private static final String TIMESTAMP_KEY = "last_web_sdk_loaded_timestamp";
    public static final String DB_NAME = "com.alvotia.core.websdk.WebSdkDb";

    public WebSdkTimestampStore(Context context) {
        AppContext.setAppContext(context);
    }

    private PreferenceStore.PreferenceEditor prefs() {
        try {
            final PreferenceStore sharedPreferences = PreferenceStore.getInstance(AppContext.getAppContext());
            return sharedPreferences.getEditor(DB_NAME);
        } catch (final IllegalArgumentException e) {
            final PreferenceStore sharedPreferences = PreferenceStore.getInstance(AppContext.getAppContext());
            return sharedPreferences.getEditor(DB_NAME);
        }
    }

    public Long getLastLoadedTimestamp() {
        Long lastLoadedTimestamp = null;
        try {
            if (prefs().contains(TIMESTAMP_KEY)) {
                lastLoadedTimestamp = prefs().getLong(TIMESTAMP_KEY);
            }
        } catch (final IllegalArgumentException e) {
            //A stored value that cannot be read as a long is cleared and null is returned
            prefs().remove(TIMESTAMP_KEY).apply();
        }
        return lastLoadedTimestamp;
    }

    public void clearLastLoadedTimestamp() {
        prefs().remove(TIMESTAMP_KEY).apply();
    }

    public void setLastLoadedTimestamp(Long lastLoadedTimestamp) {
        if (lastLoadedTimestamp != null) {
            prefs().putLong(TIMESTAMP_KEY, lastLoadedTimestamp).apply();
        }
    }
}
