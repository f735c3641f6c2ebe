package com.alvotia.core;

import androidx.annotation.NonNull;

public class ResultHolder2 implements Signal {
    private DeviceConfig2 value;

    public ResultHolder2(DeviceConfig2 value) {
        this.value = value;
    }

    public DeviceConfig2 getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        ResultHolder2 that = (ResultHolder2) o;

        return value != null ? value.equals(that.value) : that.value == null;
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
}
