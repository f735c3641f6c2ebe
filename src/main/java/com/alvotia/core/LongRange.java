/*
 * Models an inclusive range of long values with value-based equality and hashing. Nothing checks
 * that the minimum is at most the maximum, so a range built with min above max contains no value.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

public class LongRange {

    private final long minValue;
    private final long maxValue;

    public LongRange(long minValue, long maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public long getMax() {
        return maxValue;
    }

    /**
     * Both ends count: with min 5 and max 10, both 5 and 10 return true and 11 returns false.
     */
    public boolean contains(long value) {
        return value >= minValue && value <= maxValue;
    }

    @Override
    @NonNull
    public String toString() {
        return super.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // An exact class match is required, so a subclass instance never equals a plain LongRange
        // even with the same bounds.
        if (o == null || getClass() != o.getClass()) return false;

        LongRange longRange = (LongRange) o;

        if (minValue != longRange.minValue) return false;
        return maxValue == longRange.maxValue;
    }

    @Override
    public int hashCode() {
        // Each bound is folded by XOR-ing its high 32 bits into its low 32 bits, then combined
        // with the usual multiplier of 31. For min 0 and max 1 the result is 31 * 0 + 1 = 1.
        long second = (long) minValue;
        int result = (int) (second ^ (second >>> 32));
        second = (long) maxValue;
        result = 31 * result + (int) (second ^ (second >>> 32));
        return result;
    }

    public long getMin() {
        return minValue;
    }
}
