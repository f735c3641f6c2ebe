package com.alvotia.core;

public interface SnapshotProvider {
    /**
     * Gets a snapshot of the info stored/captured.
     *
     * @return The snapshot.
     */
    InstallSource getSnapshot();
}
