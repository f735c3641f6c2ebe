/*
 * Component that holds a required base LocationSample and an optional override, and uses isWithin
 * to decide how their creation times relate to a window. Without a builder the base is an unknown
 * sample and the override is null.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

public class WindowCheck implements Component {

    @NonNull
    private final LocationSample base;
    /**
     * Optional; when it is null, isWithin skips the time comparison.
     */
    private LocationSample override;

    public WindowCheck() {
        base = LocationSample.createUnknown();
    }

    private WindowCheck(Builder builder) {
        override = Builder.getOverride(builder);
        base = Builder.getBase(builder);
    }

    @NonNull
    public LocationSample getBase() {
        return base;
    }

    public boolean isWithin(long window) {
        // Times are compared only when an override exists and both samples have details; if any
        // piece is missing the result is true.
        boolean without = override != null && override.hasDetails() && base.hasDetails();
        if (!without) {
            return true;
        }
        long timestamp = base.getDetails().getCreatedAt();
        long timestamp2 = override.getDetails().getCreatedAt();
        // Both TimeUtils calls take the override's creation time first and the base's second, so
        // swapping them changes the result.
        return TimeUtils.isExpired(timestamp2, timestamp, window) || TimeUtils.isBefore(timestamp2, timestamp);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WindowCheck that = (WindowCheck) o;

        if (override != null ? !override.equals(that.override) : that.override != null) return false;
        // base is declared non-null and is compared without a null check, while override is
        // compared null-safely.
        return base.equals(that.base);
    }

    @Override
    public int hashCode() {
        int result = override != null ? override.hashCode() : 0;
        result = 31 * result + base.hashCode();
        return result;
    }

    public LocationSample getOverride() {
        return override;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }

    public static class Builder {
        private LocationSample override;
        @NonNull
        private LocationSample base = LocationSample.createUnknown();

        public static LocationSample getOverride(Builder builder) {
            return builder.override;
        }

        public static LocationSample getBase(Builder builder) {
            return builder.base;
        }

        public Builder withBase(@NonNull LocationSample base) {
            this.base = base;
            return this;
        }

        public WindowCheck build() {
            return new WindowCheck(this);
        }

        public Builder withOverride(LocationSample override) {
            this.override = override;
            return this;
        }
    }
}
