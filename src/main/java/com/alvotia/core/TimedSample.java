/*
 * Pairs a non-null CodePair with a long timestamp as an immutable value that serves as both a
 * Signal and a Marker, with equality and hashing over both fields.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

public class TimedSample implements Signal, Marker {

    @NonNull private final CodePair value;
    private final long timestamp;

    public TimedSample(@NonNull CodePair value, long timestamp) {
        this.value = value;
        this.timestamp = timestamp;
    }

    @NonNull
    public CodePair getValue() {
        return value;
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TimedSample that = (TimedSample) o;

        if (timestamp != that.timestamp) return false;
        // Relies on value being non-null, as the constructor's annotation requires; a null value
        // would throw NullPointerException here and in hashCode.
        return value.equals(that.value);
    }

    @Override
    public int hashCode() {
        int result = value.hashCode();
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        return result;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    @NonNull
    public String toString() {
        return super.toString();
    }
}
