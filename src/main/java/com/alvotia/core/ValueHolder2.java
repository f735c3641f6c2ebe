/*
 * Wraps one LocationReport so holders compare equal, and hash alike, exactly when their values are
 * equal or both null; because classes must match, a subclass instance never equals a plain
 * ValueHolder2.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

public class ValueHolder2 implements Component {
    public LocationReport value;

    public ValueHolder2(LocationReport value) {
        this.value = value;
    }

    public LocationReport getValue() {
        return value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        ValueHolder2 that = (ValueHolder2) obj;

        return value != null ? value.equals(that.value) : that.value == null;
    }

    @Override
    public int hashCode() {
        return value != null ? value.hashCode() : 0;
    }

    @NonNull
    @Override
    public String toString() {
        // Uses Object's default text, the class name and hash code, not the wrapped value.
        return super.toString();
    }
}
