/*
 * A process-wide singleton holding one Long timestamp that can be set only while it is still null.
 */
package com.alvotia.core;

import java.util.concurrent.atomic.AtomicReference;

public class TimestampHolder {
    private static final AtomicReference<TimestampHolder> INSTANCE = new AtomicReference<>();
    public AtomicReference<Long> timestamp = new AtomicReference<>(null);

    private TimestampHolder() {

    }

    public static TimestampHolder getInstance() {
        TimestampHolder instance = INSTANCE.get();
        if (instance == null) {
            // If two threads race, only one instance is stored and both read that one back, so
            // every caller gets the same holder.
            INSTANCE.compareAndSet(null, new TimestampHolder());
            instance = INSTANCE.get();
        }

        return instance;
    }

    public void setTimestamp(Long value) {
        // Once a non-null value is stored, later calls are ignored. Passing null leaves the
        // timestamp unset.
        this.timestamp.compareAndSet(null, value);
    }

    public Long getTimestamp() {
        Long value = this.timestamp.get();
        return value;
    }
}
