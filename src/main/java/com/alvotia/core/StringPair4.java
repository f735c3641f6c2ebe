/*
 * An immutable pair of two nullable strings with value-based equality and hashing.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

public class StringPair4 {
    private final String first;
    private final String second;

    public StringPair4(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Requires the exact same runtime class, so a subclass instance is never equal to a plain
        // pair.
        if (obj == null || getClass() != obj.getClass()) return false;

        StringPair4 other = (StringPair4) obj;

        if (first != null ? !first.equals(other.first) : other.first != null) return false;
        return second != null ? second.equals(other.second) : other.second == null;
    }

    @Override
    public int hashCode() {
        int result = first != null ? first.hashCode() : 0;
        // Null parts hash as 0. For example, ("a", null) gives 31 * 97 + 0 = 3007.
        result = 31 * result + (second != null ? second.hashCode() : 0);
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        // Returns Object's default text of class name and hash code, not the two strings.
        return super.toString();
    }
}
