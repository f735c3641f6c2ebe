/*
 * Deletes the app databases listed by each SDK descriptor in SdkRegistry, walking every type from
 * getAllTypes and skipping types that have no descriptor.
 */
package com.alvotia.core;

import android.content.Context;

import java.io.File;

public class DatabaseCleaner2 {

    private static final String TAG = LogTags.tagFor(DatabaseCleaner2.class);
    private Context context;
    private SdkRegistry settings;

    public DatabaseCleaner2(Context context) {
        this.context = context;
        this.settings = SdkRegistry.getInstance();
    }

    private void deleteDatabases(SdkRegistry.SdkType type) {
        SdkDescriptor sdkSettings = settings.getDescriptor(type);
        if (sdkSettings == null) {
            return;
        }
        for (String db : sdkSettings.getDatabaseNames()) {
            // Failures are swallowed per database, so one bad name does not stop deletion of the
            // remaining ones.
            try {
                File dbFile = context.getDatabasePath(db);
                // Checking the file first skips deleteDatabase for names that were never created.
                if (dbFile.exists()) {
                    context.deleteDatabase(db);
                }
            } catch (Throwable ignored) {
                // Do nothing.
            }
        }
    }

    public void deleteAll() {
        for (SdkRegistry.SdkType type : settings.getAllTypes()) {
            deleteDatabases(type);
        }
    }
}
