package com.alvotia.core;

import androidx.annotation.NonNull;

/**
 * Event carrying scan options; sent as a {@link SerializableEvent}.
 */
public class ValueHolder3 implements Component {
    public ScanOptions value;

    public ValueHolder3(ScanOptions value) {
        this.value = value;
    }

    public ScanOptions getValue() {
        return value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        ValueHolder3 that = (ValueHolder3) obj;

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
