package com.alvotia.core;

import androidx.annotation.NonNull;

public class IntLongKey {
    private final int index;
    private final long timestamp;

    public IntLongKey(int index, long timestamp) {
        this.index = index;
        this.timestamp = timestamp;
    }

    public int getIndex() {
        return index;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        IntLongKey tuple = (IntLongKey) o;

        if (index != tuple.index) return false;
        return timestamp == tuple.timestamp;

    }

    @Override
    public int hashCode() {
        int result = index;
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }
}
