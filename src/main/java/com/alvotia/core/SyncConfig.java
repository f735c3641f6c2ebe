/*
 * Holds sync scheduling settings: a minimum and maximum interval in milliseconds and two sets of
 * Dimensions, types and extraTypes. Values come either from the no-argument constructor, which
 * applies the defaults, or from the Builder, where each null field falls back to its default in
 * the private constructor. toBuilder and Builder(SyncConfig) carry a config back into a builder
 * for editing, and resetDefaults restores the defaults in place.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class SyncConfig {

    /**
     * 10 minutes is 600000 ms; 3 hours below is 10800000 ms.
     */
    public static final long MIN_INTERVAL = TimeUnit.MINUTES.toMillis(10);
    public static final long MAX_INTERVAL = TimeUnit.HOURS.toMillis(3);

    @NonNull
    private Set<Dimensions> types;
    /**
     * Instances left on defaults hold these static HashSet objects themselves, so the sets
     * returned by getTypes and getExtraTypes are shared by all such instances.
     */
    public static final Set<Dimensions> DEFAULT_TYPES = new HashSet<>(
        Arrays.asList(
            new Dimensions(0, 0),
            new Dimensions(1, 0),
            new Dimensions(0, 1),
            new Dimensions(1, 1)
        )
    );
    /**
     * Contains the four default entries plus Dimensions(3, 0).
     */
    public static final Set<Dimensions> ALL_TYPES = new HashSet<>(
        Arrays.asList(
            new Dimensions(0, 0),
            new Dimensions(1, 0),
            new Dimensions(0, 1),
            new Dimensions(1, 1),
            new Dimensions(3, 0)
        )
    );

    private long minInterval;
    private long maxInterval;
    @NonNull
    private Set<Dimensions> extraTypes;

    /**
     * Each field falls back separately: a builder given only setMinInterval(60000L) yields min
     * 60000, max 10800000, DEFAULT_TYPES and ALL_TYPES.
     */
    private SyncConfig(SyncConfig.Builder builder) {
        minInterval =
            Builder.minIntervalOf(builder) != null
                ? Builder.minIntervalOf(builder)
                : MIN_INTERVAL;
        maxInterval =
            Builder.maxIntervalOf(builder) != null
                ? Builder.maxIntervalOf(builder)
                : MAX_INTERVAL;
        types = Builder.typesOf(builder) != null
                ? Builder.typesOf(builder)
                : DEFAULT_TYPES;
        extraTypes = Builder.extraTypesOf(builder) != null
                ? Builder.extraTypesOf(builder)
                : ALL_TYPES;
    }

    public SyncConfig() {
        resetDefaults();
    }

    public static Set typesOf(final SyncConfig config) {
        return config.types;
    }

    public static long minIntervalOf(final SyncConfig config) {
        return config.minInterval;
    }

    public static Set extraTypesOf(final SyncConfig config) {
        return config.extraTypes;
    }

    public static long maxIntervalOf(final SyncConfig config) {
        return config.maxInterval;
    }

    public static class Builder {

        private Long minInterval;
        private Long maxInterval;
        private Set<Dimensions> types;
        private Set<Dimensions> extraTypes;

        public Builder() {
        }

        /**
         * The long getters autobox, so a builder copied from a config never has null intervals and
         * build() keeps them as they were; the sets are held by the same reference.
         */
        public Builder(final SyncConfig config) {
            minInterval = SyncConfig.minIntervalOf(config);
            maxInterval = SyncConfig.maxIntervalOf(config);
            types = SyncConfig.typesOf(config);
            extraTypes = SyncConfig.extraTypesOf(config);
        }

        public static Long minIntervalOf(final SyncConfig.Builder builder) {
            return builder.minInterval;
        }
        
        public static Long maxIntervalOf(final SyncConfig.Builder builder) {
            return builder.maxInterval;
        }
        
        public static Set typesOf(final SyncConfig.Builder builder) {
            return builder.types;
        }
        
        public static Set extraTypesOf(final SyncConfig.Builder builder) {
            return builder.extraTypes;
        }

        public Builder setMinInterval(Long minInterval) {
            this.minInterval = minInterval;
            return this;
        }

        public Builder setMaxInterval(Long maxInterval) {
            this.maxInterval = maxInterval;
            return this;
        }

        public Builder setTypes(Set<Dimensions> types) {
            this.types = types;
            return this;
        }

        public Builder setExtraTypes(Set<Dimensions> extraTypes) {
            this.extraTypes = extraTypes;
            return this;
        }

        public SyncConfig build() {
            return new SyncConfig(this);
        }
    }

    @NonNull
    public Set<Dimensions> getTypes() {
        return types;
    }

    public long getMinInterval() {
        return minInterval;
    }

    public long getMaxInterval() {
        return maxInterval;
    }

    @NonNull
    public Set<Dimensions> getExtraTypes() {
        return extraTypes;
    }

    /**
     * Gives the same builder state as Builder(SyncConfig), with the intervals boxed explicitly.
     */
    public Builder toBuilder() {
        return new Builder()
            .setMinInterval(Long.valueOf(minInterval))
            .setMaxInterval(Long.valueOf(maxInterval))
            .setTypes(types)
            .setExtraTypes(extraTypes);
    }

    /**
     * Mutates this instance in place, which also changes its equals and hashCode results.
     */
    public void resetDefaults() {
        minInterval = MIN_INTERVAL;
        maxInterval = MAX_INTERVAL;
        types = DEFAULT_TYPES;
        extraTypes = ALL_TYPES;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Using instanceof rather than a getClass comparison lets a subclass instance equal a
        // SyncConfig with the same fields.
        if (!(o instanceof SyncConfig)) return false;

        SyncConfig config = (SyncConfig) o;

        if (minInterval != config.minInterval) return false;
        if (maxInterval != config.maxInterval) return false;
        if (!types.equals(config.types)) return false;
        return extraTypes.equals(config.extraTypes);
    }

    @Override
    public int hashCode() {
        // Each long is folded by XORing its high and low 32 bits; 600000 fits in the low half, so
        // it contributes 600000 unchanged.
        int result = (int) (minInterval ^ (minInterval >>> 32));
        result = 31 * result + (int) (maxInterval ^ (maxInterval >>> 32));
        result = 31 * result + types.hashCode();
        result = 31 * result + extraTypes.hashCode();
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        // Returns Object's default form, not the field values.
        return super.toString();
    }
}
