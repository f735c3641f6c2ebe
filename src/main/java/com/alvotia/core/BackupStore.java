/*
 * Reads and writes a few values kept in named sections of a shared PreferenceStore taken from the
 * context: a stored string and a system time in their own sections, and a backup count in the
 * backup section. Each getter falls back, to null or to 0 for the count, when the section is
 * missing or lacks the key.
 */
package com.alvotia.core;

import android.content.Context;

public class BackupStore {
    private final PreferenceStore prefs;
    private static final String tag = LogTags.tagFor(BackupStore.class);
    public static final String backupPrefsName = "com.alvotia.core.core.backup";
    public static final String backupCountKey = "backup_count";
    private final Context context;

    public BackupStore(Context context) {
        this.context = context;
        this.prefs = PreferenceStore.getInstance(context);
    }

    public String getStoredString() {
        // Returns null both when the section is absent and when it lacks the key, so callers
        // cannot tell those two cases apart.
        PreferenceStore.PreferenceEditor prefsEditor = prefs.getSection("7OLmdmz8vjKtQQKjEuy0");
        if (prefsEditor != null && prefsEditor.contains(KeyStrings.secondKey)) {
            return prefsEditor.getString(KeyStrings.secondKey);
        }
        return null;
    }

    public void clear() {
        // Clears through the store itself rather than through one section.
        prefs.clear();
    }

    public void setBackupCount(int backupCount) {
        // Writes the same section and key that getBackupCount reads back.
        prefs.getSection(backupPrefsName).putInt(backupCountKey, backupCount).apply();
    }

    public Long getSystemTimeMillis() {
        PreferenceStore.PreferenceEditor preferenceEditor = this.prefs.getSection(Constants.TimeProviderNames.timeProviderClass());
        if (preferenceEditor != null && preferenceEditor.contains("system_time_millis")) {
            return preferenceEditor.getLong("system_time_millis");
        }
        return null;
    }

    public int getBackupCount() {
        PreferenceStore.PreferenceEditor prefs = this.prefs.getSection(backupPrefsName);
        if (prefs != null) {
            // A count that was never stored reads as 0.
            return prefs.getInt(backupCountKey, 0);
        }
        return 0;
    }
}
