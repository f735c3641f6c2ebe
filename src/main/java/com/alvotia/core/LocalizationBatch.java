package com.alvotia.core;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A batch of localization records split by age: the stale ones are only reported (pings), the
 * others are uploaded.
 */
public class LocalizationBatch {
    private final Set<LocalizationRecord> pings;
    private final Set<LocalizationRecord> uploads;

    public LocalizationBatch(@NonNull Set<LocalizationRecord> pings, @NonNull Set<LocalizationRecord> uploads) {
        this.pings = pings;
        this.uploads = uploads;
    }

    public Set<LocalizationRecord> getPings() {
        return Collections.unmodifiableSet(pings);
    }

    public Set<LocalizationRecord> getUploads() {
        return Collections.unmodifiableSet(uploads);
    }

    /** Every record of the batch, pings and uploads together. */
    public Set<LocalizationRecord> getItems() {
        Set<LocalizationRecord> items = new HashSet<>(pings);
        items.addAll(uploads);
        return items;
    }
}
