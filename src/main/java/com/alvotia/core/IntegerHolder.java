/*
 * Wraps a possibly null Integer as a Component with value equality: equals holds for the same
 * class with equal or both-null values, and hashCode matches it, giving 0 for null, while toString
 * keeps Object's form.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

public class IntegerHolder implements Component {

    private final Integer value;

    public IntegerHolder(Integer value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        IntegerHolder that = (IntegerHolder) o;

        return value != null ? value.equals(that.value) : that.value == null;
    }

    @Override
    public int hashCode() {
        return value != null ? value.hashCode() : 0;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }
}
