package com.alvotia.core;

/** Provides the latest key pair snapshot, and refreshes it on request. */
public interface SnapshotProvider3 extends SnapshotProvider<StringPair2> {
    @Override
    StringPair2 getSnapshot();

    void refresh();
}
