/*
 * Persists one periodic request's state in a preference file named by a fixed registry prefix plus
 * id: a retry count, the last update timestamp, whether the last update failed, and a settings
 * snapshot kept as a JSON string. Every accessor reopens the file through openPrefs and writes
 * with apply(). Reads that hit an IllegalArgumentException delete the offending key and return 0
 * or false, so a bad stored value is dropped on first read rather than failing on every read.
 */
package com.alvotia.core;

import android.content.Context;

import androidx.annotation.NonNull;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsStore2 {

    private static final String KEY_RETRIES = "retries";
    private static final String KEY_LAST_UPDATE_TS = "last_update_ts";
    private static final String KEY_LAST_UPDATE_FAILED = "last_update_failed";
    private static final String KEY_SETTINGS = "settings";
    private static final String LOG_TAG = LogTags.tagFor(SettingsStore2.class);
    /**
     * Read on every openPrefs call, so changing it points later calls at a different preference
     * file.
     */
    public String id;

    public SettingsStore2(Context context, String id) {
        AppContext.setAppContext(context);
        this.id = id;
    }

    private PreferenceStore.PreferenceEditor openPrefs() {
        // On IllegalArgumentException the identical open is tried once more; a second failure
        // propagates to the caller.
        try {
            return PreferenceStore.getInstance(AppContext.getAppContext()).open(
                SdkIdentifiers.PeriodicRegistryNames.periodicRequestRegistryPrefix() + this.id
            );
        } catch (IllegalArgumentException e) {
            return PreferenceStore.getInstance(AppContext.getAppContext()).open(
                SdkIdentifiers.PeriodicRegistryNames.periodicRequestRegistryPrefix() + this.id
            );
        }
    }

    /**
     * Reads the stored settings. Unreadable stored settings are removed.
     *
     * @return the stored settings, or null if none are stored or they cannot be read
     */
    public SensorSnapshot getSettings() {
        PreferenceStore.PreferenceEditor p = openPrefs();
        if (p.contains(KEY_SETTINGS)) {
            try {
                // Any parse failure deletes the stored settings, so the next call returns null
                // without reparsing.
                return new SignalPayload(new JSONObject(p.getString(KEY_SETTINGS))).toSnapshot();
            } catch (JSONException | JsonParseException | IllegalArgumentException e) {
                p.remove(KEY_SETTINGS).apply();
            }
        }
        return null;
    }

    public void clearRetries() {
        openPrefs().remove(KEY_RETRIES).apply();
    }

    public void setRetries(int retries) {
        openPrefs().put(KEY_RETRIES, retries).apply();
    }

    public void setLastUpdateTs(long lastUpdateTs) {
        openPrefs().put(KEY_LAST_UPDATE_TS, lastUpdateTs).apply();
    }

    /**
     * Stores the given settings as JSON. If they cannot be serialized, the stored settings are
     * removed instead.
     *
     * @param settings settings to store
     */
    public void setSettings(@NonNull SensorSnapshot settings) {
        SignalPayload deviceSettings = new SignalPayload(settings);
        PreferenceStore.PreferenceEditor p = openPrefs();
        try {
            JSONObject json = deviceSettings.toJson();
            // A non-null JSONObject is written through JSONObjectInstrumentation.toString.
            p.put(
                    KEY_SETTINGS,
                    !(json instanceof JSONObject)
                            ? json.toString()
                            : JSONObjectInstrumentation.toString(json))
                    .apply();
        } catch (JsonParseException | IllegalArgumentException e) {
            // Dropping the old value here means a failed write never leaves earlier settings
            // behind for getSettings to return.
            p.remove(KEY_SETTINGS).apply();
        }
    }

    public void setLastUpdateFailed(boolean failed) {
        openPrefs().put(KEY_LAST_UPDATE_FAILED, failed).apply();
    }

    public boolean wasLastUpdateFailed() {
        try {
            return openPrefs().get(KEY_LAST_UPDATE_FAILED, false);
        } catch (IllegalArgumentException e) {
            openPrefs().remove(KEY_LAST_UPDATE_FAILED).apply();
            return false;
        }
    }

    public long getLastUpdateTs() {
        try {
            return openPrefs().get(KEY_LAST_UPDATE_TS, 0L);
        } catch (IllegalArgumentException e) {
            openPrefs().remove(KEY_LAST_UPDATE_TS).apply();
            return 0;
        }
    }

    public int getRetries() {
        try {
            // An absent key also returns 0, the same value as after a read failure, so callers
            // cannot tell the two apart.
            return openPrefs().get(KEY_RETRIES, 0);
        } catch (IllegalArgumentException e) {
            openPrefs().remove(KEY_RETRIES).apply();
            return 0;
        }
    }
}
