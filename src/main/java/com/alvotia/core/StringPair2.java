/*
 * Immutable pair of nullable strings with value equality and a null-safe hash; toString is
 * Object's default.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

public class StringPair2 {
    private final String first;
    private final String second;

    public StringPair2(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getFirst() {
        return first;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StringPair2 that = (StringPair2) o;

        // In each position null matches only null.
        if (first != null ? !first.equals(that.first) : that.first != null) return false;
        return second != null ? second.equals(that.second) : that.second == null;
    }

    @Override
    public int hashCode() {
        // Example: ("a", null) hashes to 31 * 97 + 0 = 3007, since "a".hashCode() is 97.
        int result = first != null ? first.hashCode() : 0;
        result = 31 * result + (second != null ? second.hashCode() : 0);
        return result;
    }

    public String getSecond() {
        return second;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }
}
