package com.alvotia.core;

import androidx.annotation.NonNull;

public class BooleanFlag implements Signal {
    private final boolean value;

    public BooleanFlag(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        BooleanFlag flag = (BooleanFlag) o;
        return value == flag.value;
    }

    @Override
    @NonNull
    public String toString() {
        return super.toString();
    }

    @Override
    public int hashCode() {
        return value ? 1 : 0;
    }
}
