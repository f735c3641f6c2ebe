package com.alvotia.core;

import androidx.annotation.NonNull;

import java.util.Collection;

public class TimedSignals {
    private final Collection<CellInfoSnapshot> signals;
    private final long timestamp;

    public TimedSignals(Collection<CellInfoSnapshot> signals, long timestamp) {
        this.signals = signals;
        this.timestamp = timestamp;
    }

    public Collection<CellInfoSnapshot> getSignals() {
        return signals;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TimedSignals that = (TimedSignals) o;

        if (timestamp != that.timestamp) return false;
        return signals != null ? signals.equals(that.signals) : that.signals == null;

    }

    @Override
    public int hashCode() {
        int result = signals != null ? signals.hashCode() : 0;
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        return result;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    @NonNull
    public String toString() {
        return super.toString();
    }
}
