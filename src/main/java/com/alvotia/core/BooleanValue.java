package com.alvotia.core;

import androidx.annotation.NonNull;

public class BooleanValue implements Component {
    private final boolean value;

    public BooleanValue(final boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BooleanValue that = (BooleanValue) o;

        return this.value == that.value;
    }

    @Override
    public int hashCode() {
        return value ? 1 : 0;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }
}
