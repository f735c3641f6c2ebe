/*
 * Turns package snapshots from an AppEnvironment into AttestationRecords. fetchRecords sorts them
 * by size, drops every entry whose size matches a neighbour, keeps at most limit entries and maps
 * the rest with encrypted name and version. The order matters: duplicate removal compares only
 * neighbours, and truncation keeps the smallest sizes. Any failure is logged and returns null.
 * Instances come only from builder(), and building sets the global AppContext.
 */
package com.alvotia.core;

import android.content.Context;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RecordStore implements ItemSource {
    private final AppEnvironment dataSource;
    private static final String logTag = LogTags.tagFor(RecordStore.class);
    private final Logger logger;

    private RecordStore(Builder builder) {
        AppContext.setAppContext(Builder.getContext(builder));
        logger = Builder.getLogger(builder);
        dataSource = Builder.getDataSource(builder);
    }

    private void sortByTimestamp(List<PackageSnapshot> list) {
        Collections.sort(list, new Comparator<PackageSnapshot>() {
            @Override
            public int compare(PackageSnapshot o1, PackageSnapshot o2) {
                // Orders by getSize, ascending; comparing boxed Longs avoids the overflow that
                // subtracting two longs could cause.
                return Long.valueOf(o1.getSize()).compareTo(Long.valueOf(o2.getSize()));
            }
        });
    }

    public static class Builder {
        private Context context;
        private Logger logger;
        private AppEnvironment dataSource;

        private Builder() {
        }

        public static AppEnvironment getDataSource(Builder builder) {
            return builder.dataSource;
        }

        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static Logger getLogger(Builder builder) {
            return builder.logger;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setDataSource(AppEnvironment dataSource) {
            this.dataSource = dataSource;
            return this;
        }

        public Builder setLogger(Logger logger) {
            this.logger = logger;
            return this;
        }

        public RecordStore build() {
            return new RecordStore(this);
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    private AttestationRecord toRecord(PackageSnapshot packageSnapshot) throws GeneralSecurityException {
        // Null package or version names stay null and are not encrypted; startedAt receives the
        // size and finishedAt the last update time.
        return new AttestationRecord.AttestationRecordBuilder()
                .setName(packageSnapshot.getPackageName() != null ? CryptoUtils.encryptSimple(packageSnapshot.getPackageName()) : null)
                .setType(packageSnapshot.getVersionName() != null ? CryptoUtils.encryptSimple(packageSnapshot.getVersionName()) : null)
                .setStartedAt(packageSnapshot.getSize())
                .setFinishedAt(packageSnapshot.getLastUpdateTime())
                .build();
    }

    private List<AttestationRecord> toRecords(List<PackageSnapshot> packageList) throws GeneralSecurityException {
        List<AttestationRecord> recordList = new ArrayList<>();

        for (PackageSnapshot packageSnapshot : packageList) {
            AttestationRecord record = toRecord(packageSnapshot);
            recordList.add(record);
        }

        return recordList;
    }

    private void truncate(List<PackageSnapshot> list, int limit) {
        if (list.size() > limit) {
            // Clearing the tail subList shortens the list in place; a limit of 0 empties it, and a
            // negative limit throws, which fetchRecords logs before returning null.
            list.subList(limit, list.size()).clear();
        }
    }

    // Drops every pair of neighbours that share the same value, both entries included
    private void removeAdjacentDuplicates(List<PackageSnapshot> list) {
        Set<PackageSnapshot> set = new HashSet<>();
        int i = 0;

        // Each pass compares element i with i+1; an empty or single-entry list skips the loop.
        // Example: sizes 1,2,2,3 leave 1,3, and a run 5,5,5 is removed entirely.
        while (i < list.size() - 1) {
            PackageSnapshot firstSnapshot = list.get(i);
            PackageSnapshot secondSnapshot = list.get(++i);

            if (firstSnapshot.getSize() == secondSnapshot.getSize()) {
                set.add(firstSnapshot);
                set.add(secondSnapshot);
            }
        }

        // removeAll drops every list element equal to one in the set.
        list.removeAll(set);
    }

    @Override
    public List<AttestationRecord> fetchRecords(int limit) {
        // The returned list is sorted and trimmed in place; if it is unmodifiable, sort throws and
        // the result is a logged null.
        List<PackageSnapshot> packageList = dataSource.getComponents(true);

        if (packageList == null) {
            return null;
        }

        try {
            sortByTimestamp(packageList);
            removeAdjacentDuplicates(packageList);
            truncate(packageList, limit);
            return toRecords(packageList);
        } catch (Throwable t) {
            logger.log(logTag, t, ErrorSeverity.LEVEL_TWO, false);
            return null;
        }
    }
}
