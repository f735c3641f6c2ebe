package com.alvotia.core;

import androidx.annotation.NonNull;

/**
 * Pair of ints, e.g. an hour and minute of a schedule window.
 */
public class IntPair {
    private final int first;
    private final int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        IntPair that = (IntPair) o;

        return first == that.first && second == that.second;
    }

    @Override
    public int hashCode() {
        return 31 * first + second;
    }

    @Override
    @NonNull
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
