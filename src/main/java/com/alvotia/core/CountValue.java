/*
 * Signal carrying a single int count; equality and hashing depend only on that count.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

public class CountValue implements Signal {

    private int count;

    public CountValue(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CountValue that = (CountValue) o;

        return count == that.count;
    }

    @Override
    public int hashCode() {
        // The count itself serves as the hash, so equal counts always hash alike.
        return count;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }
}
