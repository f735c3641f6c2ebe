/*
 * Signal carrying one string, with value-based equality: instances with equal strings, or with
 * both strings null, compare equal and hash alike.
 */
package com.alvotia.core;

public class StringValue2 implements Signal {
    private String value;

    public StringValue2(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StringValue2 that = (StringValue2) o;

        // Null-safe comparison: two null values are equal, and null never equals a non-null value.
        return value != null ? value.equals(that.value) : that.value == null;
    }

    @Override
    public int hashCode() {
        // A null value hashes to 0, consistent with equals treating two nulls as equal.
        return value != null ? value.hashCode() : 0;
    }
}
