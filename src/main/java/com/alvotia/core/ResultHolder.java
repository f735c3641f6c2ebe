package com.alvotia.core;

import androidx.annotation.NonNull;

public class ResultHolder extends NoOpMarkerB {
    private final SyncConfig wrapped;

    public ResultHolder(SyncConfig eventResult) {
        this.wrapped = eventResult;
    }

    public SyncConfig getWrapped() {
        return wrapped;
    }

    @Override
    @SuppressWarnings("RedundantIfStatement")
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ResultHolder that = (ResultHolder) o;

        if (wrapped != null ? !wrapped.equals(that.wrapped) : that.wrapped != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return wrapped != null ? wrapped.hashCode() : 0;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }
}
