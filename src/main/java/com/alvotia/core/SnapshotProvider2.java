package com.alvotia.core;

public interface SnapshotProvider2 {
    Long getTimestampMillis();

    ClockSnapshot captureSnapshot(boolean forceUpdate);
}
