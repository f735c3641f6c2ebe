package com.alvotia.core;

import androidx.annotation.NonNull;

public class CallbackHolder implements Signal {
    private final ObservableEventBinding<NoOpMarkerB> callback;

    public CallbackHolder(ObservableEventBinding<NoOpMarkerB> callback) {
        this.callback = callback;
    }

    public ObservableEventBinding<NoOpMarkerB> getCallback() {
        return callback;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CallbackHolder that = (CallbackHolder) o;

        return callback != null ? callback.equals(that.callback) : that.callback == null;
    }

    @Override
    public int hashCode() {
        return callback != null ? callback.hashCode() : 0;
    }

    @Override
    @NonNull
    public String toString() {
        return super.toString();
    }
}
