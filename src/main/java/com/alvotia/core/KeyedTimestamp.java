/*
 * Pairs a string key with a long timestamp as an immutable value whose equality and hash cover
 * both fields, so instances behave correctly as set members or map keys.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

public class KeyedTimestamp {

    private final String key;
    private final long timestamp;

    /**
     * The parameter is stored unchanged as the timestamp returned by getTimestamp.
     */
    public KeyedTimestamp(String key, long locationTimeNanos) {
        this.key = key;
        this.timestamp = locationTimeNanos;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        KeyedTimestamp that = (KeyedTimestamp) o;

        if (timestamp != that.timestamp) return false;
        return key != null ? key.equals(that.key) : that.key == null;
    }

    @Override
    public int hashCode() {
        int result = key != null ? key.hashCode() : 0;
        // Folds the 64-bit timestamp into 32 bits by XORing its high half onto its low half, the
        // same mix Long.hashCode uses.
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        return result;
    }

    public String getKey() {
        return key;
    }

    @Override
    @NonNull
    public String toString() {
        return super.toString();
    }
}
