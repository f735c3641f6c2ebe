/*
 * Signal carrying a final int type and long timestamp, both of which take part in equality and
 * hashing; describeType turns a type code into a bracketed label.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

public class LocationEvent2 implements Signal {

    private final int type;
    private final long timestamp;

    public LocationEvent2(int type, long timestamp) {
        this.type = type;
        this.timestamp = timestamp;
    }

    public int getType() {
        return type;
    }

    /** The type, under the name SignalManager reads it by. */
    public int getValue() {
        return getType();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LocationEvent2 that = (LocationEvent2) o;

        if (type != that.type) return false;
        return timestamp == that.timestamp;
    }

    @Override
    public int hashCode() {
        int result = type;
        // Folds the 64-bit timestamp into 32 bits by XOR of its high and low halves, so timestamps
        // differing only in the high word still change the hash.
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        return result;
    }

    public static String describeType(int i) {
        // Only codes 1 and 2 have labels; every other value, including 0 and negatives, falls to
        // [UNKNOWN].
        switch (i) {
            case 1:
                return "[INDOOR]";
            case 2:
                return "[OUTDOOR]";
            default:
                return "[UNKNOWN]";
        }
    }

    public long getTimestamp() {
        return timestamp;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }
}
