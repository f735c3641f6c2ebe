/*
 * Value holding three longs, start, step and end, with no checks on their order or sign; equality
 * and hashing use all three.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

public class TimeSpan {

    private final long start;
    private final long step;
    private final long end;

    public TimeSpan(long start, long step, long end) {
        this.start = start;
        this.step = step;
        this.end = end;
    }

    public static TimeSpan zero() {
        return new TimeSpan(0, 0, 0);
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TimeSpan timeSpan = (TimeSpan) o;

        if (start != timeSpan.start) return false;
        if (step != timeSpan.step) return false;
        return end == timeSpan.end;
    }

    @Override
    public int hashCode() {
        // Each long is folded to an int by XOR of its high and low halves, then combined with 31.
        // For start 1 with step and end 0, the result goes 1, then 31, then 961; zero() hashes to
        // 0.
        int result = (int) (start ^ (start >>> 32));
        result = 31 * result + (int) (step ^ (step >>> 32));
        result = 31 * result + (int) (end ^ (end >>> 32));
        return result;
    }

    public long getStep() {
        return step;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }
}
