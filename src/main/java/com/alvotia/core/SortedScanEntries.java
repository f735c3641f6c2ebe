package com.alvotia.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The package scan as numbered entries, newest first (by getIntervalMillis; entries without one
 * go last), so a caller keeping only the first few keeps the most recent ones.
 */
public class SortedScanEntries implements ItemsProvider {
    private final ScanSource source;

    public SortedScanEntries(ScanSource source) {
        this.source = source;
    }

    @Override
    public List<CompositeKey> getItems() {
        List<ScanSettings3> scanned = source.scanAll();
        if (scanned == null) {
            return null;
        }

        List<ScanSettings3> sorted = new ArrayList<>(scanned);
        Collections.sort(sorted, new Comparator<ScanSettings3>() {
            @Override
            public int compare(ScanSettings3 first, ScanSettings3 second) {
                Long a = first.getIntervalMillis();
                Long b = second.getIntervalMillis();
                if (a == null) return b == null ? 0 : 1;
                if (b == null) return -1;
                return b.compareTo(a);
            }
        });

        List<CompositeKey> entries = new ArrayList<>(sorted.size());
        for (int i = 0; i < sorted.size(); i++) {
            entries.add(new CompositeKey.Builder().setIndex(i).setCoordinate(sorted.get(i)).build());
        }
        return entries;
    }
}
