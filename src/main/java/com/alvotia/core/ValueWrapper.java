/*
 * Component holding one TimestampedPayload and compared by value: two wrappers are equal when
 * their payloads are equal or both null. hashCode follows the payload and gives 0 for null.
 */
package com.alvotia.core;

public class ValueWrapper implements Component {
    private TimestampedPayload value;

    public ValueWrapper(TimestampedPayload value) {
        this.value = value;
    }

    public TimestampedPayload getValue() {
        return value;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        if (object == null || getClass() != object.getClass()) {
            return false;
        }

        ValueWrapper that = (ValueWrapper) object;

        return value != null ? value.equals(that.value) : that.value == null;
    }

    @Override
    public int hashCode() {
        return value != null ? value.hashCode() : 0;
    }
}
