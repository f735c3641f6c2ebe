/*
 * Keeps one record under a fixed key in a named preference database. save turns an IntLongKey into
 * JSON through SampleStats and stores the string, and load reads it back the same way. The
 * constructor records the app context that db() uses on every call, so construct an instance
 * before calling load or save.
 */
package com.alvotia.core;

import android.content.Context;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class BiometryInfoStore {
    private static final String TAG = LogTags.tagFor(BiometryInfoStore.class);

    public static final String BIOMETRY_DB_NAME = "com.alvotia.core.core.device.biometry.BiometryInfoDb";
    private static final String BIOMETRY_INFO_KEY = "curr_bm_info";

    public BiometryInfoStore(Context context) {
        AppContext.setAppContext(context);
    }

    private PreferenceStore.PreferenceEditor db() {
        try {
            // On IllegalArgumentException the same open is tried once more, and a second failure
            // reaches the caller.
            return PreferenceStore.open(AppContext.getAppContext()).forDatabase(BIOMETRY_DB_NAME);
        } catch (IllegalArgumentException e) {
            /* Retry once if the first attempt fails */
            return PreferenceStore.open(AppContext.getAppContext()).forDatabase(BIOMETRY_DB_NAME);
        }
    }

    public IntLongKey load() {
        try {
            final String biometryLoginInfo = db().getString(BIOMETRY_INFO_KEY);
            // Returns null when nothing has been stored yet.
            return biometryLoginInfo != null ? new SampleStats(new JSONObject(biometryLoginInfo)).toKey() : null;
        } catch (JsonParseException|JSONException e) {
            // Removing the unreadable entry makes the next load return null instead of failing
            // again.
            db().remove(BIOMETRY_INFO_KEY).apply();
            return null;
        }
    }

    public void save(@NonNull IntLongKey info) {
        try {
            final String biometryLoginInfoStr = new SampleStats(info).toJson().toString();
            db().putString(BIOMETRY_INFO_KEY, biometryLoginInfoStr).apply();
        } catch (JsonParseException e) {
            // A value that cannot be serialized also clears the earlier stored value, so load does
            // not return stale data.
            db().remove(BIOMETRY_INFO_KEY).apply();
        }
    }
}
