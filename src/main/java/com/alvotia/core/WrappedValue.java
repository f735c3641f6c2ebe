/*
 * Immutable Signal that carries one non-null ConsentStatus; equals and hashCode delegate to that
 * value, so two wrappers holding equal statuses compare equal.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

public class WrappedValue implements Signal {
    @NonNull
    private final ConsentStatus wrapped;

    public WrappedValue(@NonNull ConsentStatus wrapped) {
        this.wrapped = wrapped;
    }

    @NonNull
    public ConsentStatus getWrapped() {
        return wrapped;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        WrappedValue that = (WrappedValue) o;
        return wrapped.equals(that.wrapped);
    }

    @Override
    public int hashCode() {
        return wrapped.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        // Object's default text, whose hex part comes from the delegated hashCode.
        return super.toString();
    }
}
