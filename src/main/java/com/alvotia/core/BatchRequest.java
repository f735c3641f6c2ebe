/*
 * Immutable request value holding a collection of ScanResultInfo items, a timeout in milliseconds,
 * an optional WifiInfoSnapshot filter and a nullable Boolean flag, assembled through the nested
 * Builder. The private constructor reads the builder only through its static accessors, so build()
 * is the way in, and build() runs the DeviceSupport checks on items and timeoutMs before
 * constructing. equals and hashCode both cover all four fields.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

import java.util.Collection;

public class BatchRequest implements Signal {

    @NonNull
    private final Collection<ScanResultInfo> items;
    private final long timeoutMs;
    private final WifiInfoSnapshot filter;
    private final Boolean enabled;

    /**
     * Takes the builder's current values; later setter calls on the same builder leave this
     * instance's fields alone, though items refers to the same collection object the builder held.
     */
    private BatchRequest(Builder builder) {
        items = Builder.itemsOf(builder);
        timeoutMs = Builder.timeoutOf(builder);
        filter = Builder.filterOf(builder);
        enabled = Builder.enabledOf(builder);
    }

    /**
     * Unset fields keep Java defaults, timeoutMs 0 and the rest null, so calling build() without
     * setItems and setTimeoutMs hands those defaults to the DeviceSupport checks.
     */
    public static class Builder {
        private Collection<ScanResultInfo> items;
        private long timeoutMs;
        private WifiInfoSnapshot filter;
        private Boolean enabled;

        public Builder setItems(Collection<ScanResultInfo> items) {
            this.items = items;
            return this;
        }

        public static Collection<ScanResultInfo> itemsOf(final Builder builder) {
            return builder.items;
        }

        public Builder setTimeoutMs(long timeoutMs) {
            this.timeoutMs = timeoutMs;
            return this;
        }

        public static long timeoutOf(final Builder builder) {
            return builder.timeoutMs;
        }

        public Builder setFilter(WifiInfoSnapshot filter) {
            this.filter = filter;
            return this;
        }

        public static WifiInfoSnapshot filterOf(final Builder builder) {
            return builder.filter;
        }

        public Builder setEnabled(Boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public static Boolean enabledOf(final Builder builder) {
            return builder.enabled;
        }

        public BatchRequest build() {
            DeviceSupport.requireNonNull(items);
            DeviceSupport.requirePositiveLong(timeoutMs);
            return new BatchRequest(this);
        }
    }

    @NonNull
    public Collection<ScanResultInfo> getItems() {
        return items;
    }

    public WifiInfoSnapshot getFilter() {
        return filter;
    }

    public long getTimeoutMs() {
        return timeoutMs;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BatchRequest that = (BatchRequest) o;

        if (timeoutMs != that.timeoutMs) return false;
        // items is dereferenced directly, relying on the non-null check made in build().
        if (!items.equals(that.items)) return false;
        if (filter != null ? !filter.equals(that.filter) : that.filter != null) return false;
        return enabled != null ? enabled.equals(that.enabled) : that.enabled == null;
    }

    @Override
    public int hashCode() {
        int result = items.hashCode();
        // Folds the long into an int by XORing its high and low halves; for timeoutMs 5000 the
        // high half is 0, so it contributes 5000.
        result = 31 * result + (int) (timeoutMs ^ (timeoutMs >>> 32));
        result = 31 * result + (filter != null ? filter.hashCode() : 0);
        result = 31 * result + (enabled != null ? enabled.hashCode() : 0);
        return result;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    @NonNull
    @Override
    public String toString() {
        // Returns Object's class-name-and-hash form, not the field values.
        return super.toString();
    }
}
