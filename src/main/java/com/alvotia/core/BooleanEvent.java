/*
 * Immutable Signal that carries one boolean and is compared and hashed by that value alone, so two
 * events with the same flag are interchangeable in sets and map keys.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

public class BooleanEvent implements Signal {
    private final boolean value;

    public BooleanEvent(boolean z) {
        this.value = z;
    }

    public boolean getValue() {
        return this.value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return this.value == ((BooleanEvent) obj).value;
    }

    @Override
    public int hashCode() {
        // true hashes to 1 and false to 0, which keeps hashCode consistent with equals.
        return this.value ? 1 : 0;
    }

    @Override
    @NonNull
    public String toString() {
        // Gives Object's default form, such as com.alvotia.core.BooleanEvent@1 for true, not a
        // readable flag.
        return super.toString();
    }
}
