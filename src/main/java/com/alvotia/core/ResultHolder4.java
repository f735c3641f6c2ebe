package com.alvotia.core;

import androidx.annotation.NonNull;

/**
 * Bus event carrying a new localization record from LocationTracker to its listeners (EventTracker4
 * answers pending refreshes with it; DeviceInfoCollector3 takes its label, time and ref).
 */
public class ResultHolder4 implements Signal {
    private final LocalizationRecord record;

    public ResultHolder4(LocalizationRecord record) {
        this.record = record;
    }

    public LocalizationRecord getRecord() {
        return record;
    }

    public LocalizationRecord getUpdate() {
        return record;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ResultHolder4 that = (ResultHolder4) o;

        return record != null ? record.equals(that.record) : that.record == null;
    }

    @Override
    public int hashCode() {
        return record != null ? record.hashCode() : 0;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }
}
