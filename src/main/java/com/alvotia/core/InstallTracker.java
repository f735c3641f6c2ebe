/*
 * Classifies the app's current state as fresh_install, upgrade or backup and keeps the result as a
 * StatusPayload. One shared instance, built on the application context, owns four helpers: a
 * package-info source, a store wiped in the backup case, a marker written after each
 * classification, and a version store with a stored time and a backup count. Once
 * checkInstallState has written the marker, later calls only report none. getState returns the
 * latest outcome, which starts as none.
 */
package com.alvotia.core;

import android.content.Context;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public class InstallTracker {
    private static final String TAG = LogTags.tagFor(InstallTracker.class);
    /**
     * Equals 180000 ms. A stored time must be more than this far behind the package time for the
     * backup branch to run.
     */
    public static final long RETRY_WINDOW_MS = TimeUnit.MINUTES.toMillis(3L);

    @KeepAnnotation
    private static final AtomicReference<InstallTracker> INSTANCE = new AtomicReference<>();

    private final Context context;

    public AppEnvironment packageInfoSource;
    public DatabaseCleaner2 installStore;
    public BackupMarker backupState;
    public BackupStore versionStore;
    private StatusPayload state = StatusPayload.none();

    public InstallTracker(Context context) {
        this.context = context.getApplicationContext();
        packageInfoSource = new PackageInfoProvider(this.context, FeatureFlags.getInstance());
        installStore = new DatabaseCleaner2(this.context);
        backupState = new BackupMarker(this.context);
        versionStore = new BackupStore(this.context);
    }

    /**
     * Lazy singleton without locking: racing callers may each construct an instance, but
     * compareAndSet keeps only the first one, and every caller returns whatever INSTANCE then
     * holds.
     */
    public static InstallTracker getInstance(Context context) {
        InstallTracker instance = INSTANCE.get();
        if (instance == null) {
            INSTANCE.compareAndSet(null, new InstallTracker(context));
            instance = INSTANCE.get();
        }
        return instance;
    }

    // True when the stored time is positive and older than nowMs by more than RETRY_WINDOW_MS.
    private boolean isBackupDue(long nowMs, Long lastTimeMs) {
        return lastTimeMs != null && lastTimeMs > 0 && ((lastTimeMs + RETRY_WINDOW_MS) < nowMs);
    }

    public void checkInstallState() {
        try {
            PackageSnapshot packageSnapshot = packageInfoSource.getMainComponent();
            int backupCount = versionStore.getBackupCount();

            if (packageSnapshot == null) {
                state = StatusPayload.ofError(new SdkException("Error obtaining package info"));
                return;
            }

            if (backupState.hasMarker()) {
                state = StatusPayload.none();
                return;
            }

            // getSize() serves as the reference time in milliseconds. Example: a stored 1000
            // against 200000 gives 1000 + 180000 = 181000 < 200000, so the backup branch runs,
            // while a stored 50000 gives the upgrade branch.
            long packageUpdateTimeMs = packageSnapshot.getSize();
            Long lastTimeMillis = versionStore.getSystemTimeMillis();

            if (isBackupDue(packageUpdateTimeMs, lastTimeMillis)) {
                state = StatusPayload.builder()
                        .setStatus("backup")
                        .setStartMillis(packageUpdateTimeMs)
                        .setEndMillis(lastTimeMillis)
                        .setDetail(versionStore.getStoredString())
                        .build();
                // The detail was read before clear(), which would erase it. The count read at the
                // top is then incremented and stored back.
                versionStore.clear();
                installStore.deleteAll();
                versionStore.setBackupCount(++backupCount);
            } else {
                // A stored time that is zero, negative or inside the window still counts as an
                // upgrade; only a null one gives fresh_install.
                state = lastTimeMillis != null ?
                        StatusPayload.builder().setStatus("upgrade")
                                .setStartMillis(packageUpdateTimeMs)
                                .setEndMillis(lastTimeMillis)
                                .build() :
                        StatusPayload.builder().setStatus("fresh_install")
                                .setStartMillis(packageUpdateTimeMs)
                                .build();
            }

            // Written on every path that reaches here, so the next call stops at the marker check.
            backupState.writeMarker(packageUpdateTimeMs);

        } catch (Throwable throwable) {
            // Catches every Throwable, Errors included, and stores it as the state instead of
            // rethrowing. A throw before writeMarker leaves the marker unwritten, so the next call
            // checks again.
            state = StatusPayload.ofError(throwable);
        }
    }

    public StatusPayload getState() {
        return state;
    }

}
