/*
 * Lazily created process-wide singleton that records, at most once, how many milliseconds passed
 * between the process start and a call to recordStartUptime, when DeviceSupport allows it.
 */
package com.alvotia.core;

import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicReference;

public class UptimeTracker {

    private static final AtomicReference<UptimeTracker> INSTANCE_REF = new AtomicReference<>();

    /**
     * Null until recordStartUptime stores a value, and it stays null on devices where visit
     * tracking is unsupported.
     */
    public AtomicReference<Long> startUptime =  new AtomicReference<>(null);

    private UptimeTracker() {
    }

    public static UptimeTracker getInstance() {
        AtomicReference<UptimeTracker> references = INSTANCE_REF;
        if (references.get() == null) {
            // Only the first compareAndSet installs its instance; racing threads discard theirs,
            // and all return the stored one.
            references.compareAndSet(null, new UptimeTracker());
        }

        return references.get();
    }

    public Long getStartUptime() {
        return this.startUptime.get();
    }

    public void recordStartUptime() {
        if (DeviceSupport.supportsVisitTracking()) {
            // Example: a process started at uptime 10000 ms and called at 12500 ms records 2500.
            // compareAndSet keeps the first value, so later calls never overwrite it.
            long uptime = SystemClock.uptimeMillis() - android.os.Process.getStartUptimeMillis();
            this.startUptime.compareAndSet(null, uptime);
        }
    }

}
