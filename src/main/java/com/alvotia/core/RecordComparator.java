package com.alvotia.core;

import java.util.Comparator;

/**
 * Orders localization records oldest first (by creation time), so a bounded queue drops the
 * oldest record first.
 */
public class RecordComparator implements Comparator<LocalizationRecord> {
    @Override
    public int compare(LocalizationRecord first, LocalizationRecord second) {
        return Long.compare(first.getCreatedAt(), second.getCreatedAt());
    }
}
