package com.alvotia.core;

import androidx.annotation.NonNull;

/**
 * Schedules the sync jobs of a {@link SessionSyncManager} (implemented by {@link JobSchedulerWrapper}).
 */
public interface Listener2 {
    boolean schedule(@NonNull JobSpec spec);

    boolean schedule(@NonNull ScanSettings2 settings);

    boolean isSupported(int id);

    void setLevel(int id);

    /** The other names callers use for the same operations. */
    default boolean isScheduled(int id) { return isSupported(id); }

    default void cancel(int id) { setLevel(id); }
}
