package com.alvotia.core;

import androidx.annotation.NonNull;

/**
 * Event carrying scan options; sent as a {@link SerializableEvent}. Equality and hash code depend
 * only on the value; two payloads that both hold null are equal.
 */
public class ValueHolder3 implements Component {
    private ScanOptions value;

    public ValueHolder3(ScanOptions value) {
        this.value = value;
    }

    public ScanOptions getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ValueHolder3 that = (ValueHolder3) o;

        return value != null ?
                value.equals(that.value) :
                that.value == null;
    }

    @Override
    public int hashCode() {
        // A null value hashes to 0, in line with equals treating two nulls as equal.
        return value != null ? value.hashCode() : 0;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }
}
