/*
 * Builds a deferred task that, when run, deletes each named app database whose file exists and
 * skips the rest.
 */
package com.alvotia.core;

import android.content.Context;

import java.util.List;

public class DatabaseCleaner {

    private static final String TAG = LogTags.tagFor(DatabaseCleaner.class);

    public static Runnable createDeleteDatabasesTask(final Context context, final List<String> databases) {
        return new Runnable() {
            @Override
            public void run() {
                // The list is read when the task runs, not when it is created, so changes made to
                // it before then are seen.
                for (String fileBase : databases) {
                    if (context.getDatabasePath(fileBase).exists()) context.deleteDatabase(fileBase);
                }
            }
        };
    }
}
