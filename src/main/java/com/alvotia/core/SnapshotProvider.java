package com.alvotia.core;

public interface SnapshotProvider<T> {
    /**
     * Gets a snapshot of the info stored/captured.
     *
     * @return The snapshot.
     */
    T getSnapshot();
}
