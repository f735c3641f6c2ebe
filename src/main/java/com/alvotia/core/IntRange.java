/*
 * Holds a pair of int bounds with value-based equality, so ranges can be compared or used as hash
 * keys.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

public class IntRange {
    private int lower;
    private int upper;

    public IntRange(int lower, int upper) {
        this.lower = lower;
        this.upper = upper;
    }

    public static IntRange of(int lower, int upper) {
        return new IntRange(lower, upper);
    }

    public int getUpper() {
        return upper;
    }

    /**
     * Both ends are inclusive, so IntRange.of(1, 5) contains 1 and 5 but not 0 or 6. If lower
     * exceeds upper, no value matches.
     */
    public boolean contains(int value) {
        return value >= lower && value <= upper;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        IntRange intRange = (IntRange) o;

        if (lower != intRange.lower) return false;
        return upper == intRange.upper;
    }

    @Override
    public int hashCode() {
        // For of(1, 5) the hash is 31 * 1 + 5 = 36, which is consistent with equals comparing both
        // bounds.
        int result = lower;
        result = 31 * result + upper;
        return result;
    }

    public int getLower() {
        return lower;
    }

    @NonNull
    @Override
    public String toString() {
        // Returns Object's default class-and-hash text, not the bounds.
        return super.toString();
    }
}
