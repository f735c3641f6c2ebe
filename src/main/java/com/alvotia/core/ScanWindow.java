/*
 * Pairs a Callback3 source with start and end times held as longs, and bases equality and hashing
 * on all three. No setters exist, so the constructor's values are the ones compared.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

public class ScanWindow {
    private long endTime;
    private Callback3 source;
    private long startTime;

    public ScanWindow(Callback3 source, long startTime, long endTime) {
        this.source = source;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public Callback3 getSource() {
        return this.source;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ScanWindow scanWindow = (ScanWindow) object;
        // The times are compared first as primitives. The source check that follows is null-safe
        // and treats two null sources as equal.
        if (this.startTime != scanWindow.startTime || this.endTime != scanWindow.endTime) {
            return false;
        }
        Callback3 locationSource = this.source;
        if (locationSource != null) {
            return locationSource.equals(scanWindow.source);
        }
        if (scanWindow.source == null) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int i = 0;
        Callback3 locationSource = this.source;
        if (locationSource != null) {
            i = locationSource.hashCode();
        }
        // Each long is folded to an int by XORing its high and low 32 bits, as Long.hashCode does;
        // for example, startTime 0x100000002 gives 2 ^ 1 = 3. A null source contributes 0.
        return (((i * 31) + ((int) (this.startTime ^ (this.startTime >>> 32)))) * 31) + ((int) (this.endTime ^ (this.endTime >>> 32)));
    }

    public long getStartTime() {
        return this.startTime;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }
}
