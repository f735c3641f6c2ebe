package com.alvotia.core;

/**
 * A value read together with the device report it was computed from (see
 * {@link BlockDetector#evaluate}). The value is the one {@link LocationEvaluator#getElapsedMillis()}
 * returns for the same report, and every getter of it hands out that same value.
 */
public class ClockSnapshot {
    private final long value;
    private final DeviceReport2 report;

    public ClockSnapshot(long value, DeviceReport2 report) {
        this.value = value;
        this.report = report;
    }

    public Long getTimestamp() {
        return value;
    }

    public long getElapsedMillis() {
        return value;
    }

    public Long getUptimeMillis() {
        return value;
    }

    public DeviceReport2 getReport() {
        return report;
    }
}
