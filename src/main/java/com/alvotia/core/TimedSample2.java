/*
 * Sortable sample that pairs an EventData source with a wall timestamp and a separate sort key.
 * Ordering uses only the sort key, which getElapsed exposes, so two samples with equal keys
 * compare as equal even when equals tells them apart. The name and both source accessors read from
 * source, so a sample built without one fails on those calls.
 */
package com.alvotia.core;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TimedSample2 implements SortableRecord {

    public static final int KIND_ZERO = 0;
    public static final int KIND_ONE = 1;
    /**
     * Returned by getTimestamp and not used for ordering.
     */
    private final long timestampMs;
    private final EventData source;
    /**
     * The sole input to compareTo, exposed through getElapsed.
     */
    private final long sortKey;

    private TimedSample2(Builder builder) {
        source = Builder.getSource(builder);
        sortKey = Builder.getSortKey(builder);
        timestampMs = Builder.getTimestampMs(builder);
    }

    @NonNull
    @Override
    public String getName() {
        // Decimal form of the source code, e.g. code 42 gives "42".
        return Integer.toString(source.getCode());
    }

    @Override
    public int compareTo(@NonNull SortableRecord other) {
        // Only the sign of the difference is returned, e.g. 100 against 250 gives -150 and so -1.
        long diff = this.getElapsed() - other.getElapsed();
        if (diff < 0) { return -1; }
        else if (diff > 0) { return 1; }
        return 0;
    }

    /**
     * Defers to o1's own compareTo, so the order depends on the first argument's type.
     */
    @Override public int compare(SortableRecord o1, SortableRecord o2) {
        return o1.compareTo(o2);
    }

    @Override
    public long getTimestamp() {
        return timestampMs;
    }

    public int getSourceIndex() {
        return source.getLevel();
    }

    public EventData getSource() {
        return source;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TimedSample2 intervals = (TimedSample2) o;

        if (sortKey != intervals.sortKey) return false;
        if (timestampMs != intervals.timestampMs) return false;
        // Unlike the getters, equals and hashCode accept a null source.
        return source != null ? source.equals(intervals.source) : intervals.source == null;
    }

    @Override
    public int hashCode() {
        int result = source != null ? source.hashCode() : 0;
        result = 31 * result + (int) (sortKey ^ (sortKey >>> 32));
        result = 31 * result + (int) (timestampMs ^ (timestampMs >>> 32));
        return result;
    }

    @Override
    public long getElapsed() {
        return sortKey;
    }

    public int getSourceType() {
        return source.getCode();
    }

    @Override
    @NonNull
    public String toString() {
        return super.toString();
    }

    /**
     * Source-retained IntDef over KIND_ZERO and KIND_ONE; no field of this class uses it.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({KIND_ZERO, KIND_ONE})
    public @interface Kind {}

    /**
     * Defaults are 0 for both longs and a null source; build copies the current values through the
     * static getters.
     */
    public static class Builder {
        private long timestampMs;
        private long sortKey;
        private EventData source;

        public static long getTimestampMs(Builder builder) {
            return builder.timestampMs;
        }

        public static EventData getSource(Builder builder) {
            return builder.source;
        }

        public static long getSortKey(Builder builder) {
            return builder.sortKey;
        }

        public Builder setSortKey(long timestamp) {
            this.sortKey = timestamp;
            return this;
        }

        public Builder setSource(EventData source) {
            this.source = source;
            return this;
        }

        public TimedSample2 build() {
            return new TimedSample2(this);
        }

        public Builder setTimestampMs(long timestampMs) {
            this.timestampMs = timestampMs;
            return this;
        }
    }
}
