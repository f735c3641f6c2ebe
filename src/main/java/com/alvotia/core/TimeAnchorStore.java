/*
 * Persists and restores a TimeSpan of three longs in a PreferenceStore named by
 * SdkIdentifiers.TimeProviderNames, reached through AppContext. save writes start, step and end
 * under the elapsed, system and server keys in one apply. load reads them back, defaulting each to
 * 0. If reading throws IllegalArgumentException, load clears the store and returns
 * TimeSpan.zero().
 */
package com.alvotia.core;

import android.content.Context;

import androidx.annotation.NonNull;

public class TimeAnchorStore {

    public static final String SYSTEM_TIME_MILLIS_KEY = "system_time_millis";
    private static final String ELAPSED_TIME_KEY = "system_elapsed_time";
    private static final String SERVER_TIME_KEY = "server_time_field";

    /**
     * The context is handed to AppContext, and getPreferences reads the store from there on every
     * call.
     */
    public TimeAnchorStore(Context context) {
        AppContext.setAppContext(context);
    }

    private PreferenceStore.PreferenceEditor getPreferences() {
        try {
            return PreferenceStore.of(AppContext.getAppContext()).edit(SdkIdentifiers.TimeProviderNames.timeProviderClass());
        } catch (IllegalArgumentException ignore) {
            return PreferenceStore.of(AppContext.getAppContext()).edit(SdkIdentifiers.TimeProviderNames.timeProviderClass());
        }
    }

    /**
     * The mapping is start to elapsed, step to system millis and end to server time. load must use
     * the same mapping, or the values come back in the wrong positions.
     */
    public void save(@NonNull TimeSpan timeSpan) {
        getPreferences()
                .putLong(ELAPSED_TIME_KEY, timeSpan.getStart())
                .putLong(SYSTEM_TIME_MILLIS_KEY, timeSpan.getStep())
                .putLong(SERVER_TIME_KEY, timeSpan.getEnd())
                .apply();
    }

    @NonNull
    public TimeSpan load() {
        try {
            // Missing keys read as 0, so a store that was never saved loads as TimeSpan(0, 0, 0).
            long elapsedTime = getPreferences().getLong(ELAPSED_TIME_KEY, 0);
            long systemTime = getPreferences().getLong(SYSTEM_TIME_MILLIS_KEY, 0);
            long serverTime = getPreferences().getLong(SERVER_TIME_KEY, 0);

            return new TimeSpan(elapsedTime, systemTime, serverTime);
        } catch (IllegalArgumentException ex) {
            // On a read failure the stored values are cleared and a zero span is returned instead
            // of propagating the exception.
            getPreferences().clear();
            return TimeSpan.zero();
        }
    }
}
