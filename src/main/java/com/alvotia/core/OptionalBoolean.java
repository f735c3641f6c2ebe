package com.alvotia.core;

import androidx.annotation.NonNull;

public class OptionalBoolean {
    private final Boolean value;

    public OptionalBoolean(Boolean value) {
        this.value = value;
    }

    public boolean hasValue() {
        return value != null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        OptionalBoolean that = (OptionalBoolean) o;

        return (value != null ? value.equals(that.value) : that.value == null);
    }

    @Override
    @NonNull
    public String toString() {
        return super.toString();
    }

    @Override
    public int hashCode() {
        return value != null ? value.hashCode() : 0;
    }

    public boolean getOrFalse() {
        return value != null && value;
    }
}
