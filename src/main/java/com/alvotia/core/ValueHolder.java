package com.alvotia.core;

import androidx.annotation.NonNull;

public class ValueHolder implements Signal {
    @NonNull
    private final DeviceIdentity value;

    public ValueHolder(@NonNull final DeviceIdentity value) {
        this.value = value;
    }

    @NonNull
    public DeviceIdentity getValue() {
        return this.value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ValueHolder that = (ValueHolder) o;

        return this.value.equals(that.value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }
}
