package com.alvotia.core;

import androidx.annotation.NonNull;

public class LongPair {

    private final Long first;
    private final Long second;

    public LongPair(Long first, Long second) {
        this.first = first;
        this.second = second;
    }

    public Long getFirst() {
        return first;
    }

    @Override
    @NonNull
    public String toString() {
        return super.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LongPair longPair = (LongPair) o;

        if (first != null ? !first.equals(longPair.first) : longPair.first != null) return false;
        return second != null ? second.equals(longPair.second) : longPair.second == null;
    }

    @Override
    public int hashCode() {
        int result = first != null ? first.hashCode() : 0;
        result = 31 * result + (second != null ? second.hashCode() : 0);
        return result;
    }

    public Long getSecond() {
        return second;
    }
}
