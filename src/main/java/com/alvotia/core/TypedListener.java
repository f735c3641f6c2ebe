/*
 * Pairs a RuleConfig event binding with an int type, 1 from of() and 0 from ofAlternate(), and
 * compares instances on both values.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

public class TypedListener implements Component {

    private final ObservableEventBinding<RuleConfig> listener;

    private final int type;

    private TypedListener(final ObservableEventBinding<RuleConfig> listener, final int type) {
        this.listener = listener;
        this.type = type;
    }

    public static TypedListener of(ObservableEventBinding<RuleConfig> listener) {
        return new TypedListener(listener, 1);
    }

    public static TypedListener ofAlternate(ObservableEventBinding<RuleConfig> listener) {
        return new TypedListener(listener, 0);
    }

    public ObservableEventBinding<RuleConfig> getListener() {
        return listener;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TypedListener that = (TypedListener) o;

        // The same binding wrapped by of() and by ofAlternate() gives two unequal instances.
        return type == that.type
               && (listener != null
                   ? listener.equals(that.listener)
                   : that.listener == null);
    }

    @Override
    public int hashCode() {
        // With a null listener and type 1 the hash is 0 * 31 + 1 = 1.
        int result = listener != null ? listener.hashCode() : 0;
        result = 31 * result + type;
        return result;
    }

    public int getType() {
        return type;
    }

    @NonNull
    @Override
    public String toString() {
        // Returns Object's default form, not the listener or type.
        return super.toString();
    }
}
