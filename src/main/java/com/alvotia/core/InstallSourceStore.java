/*
 * Caches the app's install-source record in a named preference store, together with the
 * first-install time it was taken for. getSnapshot refreshes the cache only when the environment
 * supplies a record and its time is unknown or later than the stored time. Every failed read or
 * write deletes the affected key, so a bad entry is dropped rather than read again. The
 * constructor also sets the process-wide AppContext that getDb uses.
 */
package com.alvotia.core;

import android.content.Context;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONObject;

public class InstallSourceStore implements SnapshotProvider<InstallSource> {
    public static final String errorKey = "error";
    public static final String installSourceKey = "install_source_info";
    public static final String lastUpdateTimeKey = "last_update_time";
    public static final String packageDbName = "com.alvotia.core.packagemanager.InstallerPackageDb";
    private static final String TAG = LogTags.tagFor(InstallSourceStore.class);
    private final AppEnvironment source;

    public InstallSourceStore(Context context, AppEnvironment appEnvironment) {
        AppContext.setAppContext(context);
        this.source = appEnvironment;
    }

    private PreferenceStore.PreferenceEditor getDb() {
        try {
            // On IllegalArgumentException the same open is tried once more, and a second failure
            // propagates.
            return PreferenceStore.open(AppContext.getAppContext()).edit(packageDbName);
        } catch (IllegalArgumentException unused) {
            return PreferenceStore.open(AppContext.getAppContext()).edit(packageDbName);
        }
    }

    public void clear() {
        getDb().clear();
    }

    // Returns the stored install source unless a newer one is available, which is then stored.
    @Override
    public InstallSource getSnapshot() {
        InstallSource installSource;
        long updateTime = getUpdateTime();
        InstallSource loadInstallSource = loadInstallSource();
        Long firstInstallTime = this.source.getFirstInstallTime();
        try {
            installSource = this.source.getPackageInfo();
        } catch (Throwable unused) {
            // With no first-install time there is nothing to fall back on, so the cache is wiped
            // and an InstallSource tagged errorKey is returned. Otherwise the cached record is
            // returned, which may be null.
            if (firstInstallTime == null) {
                clear();
                return new InstallSource(errorKey);
            }
            return loadInstallSource;
        }
        // Example: with a stored time of 1000, a first install at 1000 keeps the cache, while 2000
        // stores 2000 and the new record. The default stored time of 0 makes any positive time
        // refresh.
        if ((firstInstallTime != null && firstInstallTime.longValue() <= updateTime) || installSource == null) {
            return loadInstallSource;
        }
        // With no first-install time the stored time is left as it is, so such a record is saved
        // again on every call.
        if (firstInstallTime != null) {
            saveUpdateTime(firstInstallTime.longValue());
        }
        saveInstallSource(installSource);
        return installSource;
    }

    public long getUpdateTime() {
        try {
            return getDb().getLong(lastUpdateTimeKey, 0L);
        } catch (Throwable unused) {
            // Dropping the key makes the next read return 0, which lets getSnapshot refresh.
            getDb().remove(lastUpdateTimeKey).apply();
            return 0L;
        }
    }

    public void saveInstallSource(InstallSource installSource) {
        String jSONObject;
        try {
            // The record is serialized through SignalRecord to a JSON string. Any failure removes
            // the key rather than leaving the old value in place.
            JSONObject json = new SignalRecord(installSource).toJson();
            if (!(json instanceof JSONObject)) {
                jSONObject = json.toString();
            } else {
                jSONObject = JSONObjectInstrumentation.toString(json);
            }
            getDb().put(installSourceKey, jSONObject).apply();
        } catch (Throwable unused) {
            getDb().remove(installSourceKey).apply();
        }
    }

    public void saveUpdateTime(long j) {
        try {
            getDb().put(lastUpdateTimeKey, j).apply();
        } catch (Throwable unused) {
            getDb().remove(lastUpdateTimeKey).apply();
        }
    }

    public InstallSource loadInstallSource() {
        try {
            String string = getDb().getString(installSourceKey, null);
            if (string == null) {
                return null;
            }
            // A stored string that fails to parse is removed, and null is returned, the same
            // result as having no entry.
            return new SignalRecord(new JSONObject(string)).toPlain();
        } catch (Throwable unused) {
            getDb().remove(installSourceKey).apply();
            return null;
        }
    }
}
