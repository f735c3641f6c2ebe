/*
 * Saves and reads one int, the last migration version, under a fixed key in the preference store
 * named at construction, and returns 0 when nothing has been saved.
 */
package com.alvotia.core;

import android.content.Context;

public class MigrationVersionStore implements IntHolder {
    private static final String MIGRATION_VERSION_KEY = "last_migration_version";
    private String storeName;

    public MigrationVersionStore(Context context, String storeName) {
        // The context is handed to AppContext, and openStore fetches it back from there on every
        // call instead of keeping it in this object.
        AppContext.setAppContext(context);
        this.storeName = storeName;
    }

    private PreferenceStore.PreferenceEditor openStore() {
        PreferenceStore.PreferenceEditor preferenceStore;

        try {
            // An IllegalArgumentException from the first lookup triggers one identical second
            // lookup, whose own exceptions are not caught.
            preferenceStore = PreferenceStore.of(AppContext.getAppContext()).getEditor(storeName);
        } catch (IllegalArgumentException ex) {
            preferenceStore = PreferenceStore.of(AppContext.getAppContext()).getEditor(storeName);
        }

        return preferenceStore;
    }

    @Override
    public int getValue() {
        int lastMigrationVersion = 0;
        PreferenceStore.PreferenceEditor preferenceStore = openStore();

        if (preferenceStore != null) {
            lastMigrationVersion = preferenceStore.getInt(MIGRATION_VERSION_KEY, 0);
        }

        return lastMigrationVersion;
    }

    @Override
    public void setValue(int version) {
        PreferenceStore.PreferenceEditor preferenceStore = openStore();

        if (preferenceStore != null) {
            preferenceStore.putInt(MIGRATION_VERSION_KEY, version).apply();
        }
    }
}
