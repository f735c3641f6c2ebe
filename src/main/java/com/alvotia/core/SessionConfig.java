/*
 * Immutable bundle of a location window, an address policy, an enabled flag and a nullable limit,
 * built only through its Builder. Equality and hashing cover all four fields and are null-safe.
 * toBuilder copies every field, so a changed copy can be built from an existing config.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

public class SessionConfig {
    private final LocationSnapshot window;
    private final AddressData policy;
    private final boolean enabled;
    /**
     * Boxed, so null is a third state apart from true and false, and equals and hashCode treat
     * null as a value.
     */
    private final Boolean limit;

    private SessionConfig(Builder builder) {
        window = Builder.getWindow(builder);
        policy = Builder.getPolicy(builder);
        enabled = Builder.getEnabled(builder);
        limit = Builder.getLimit(builder);
    }

    public Boolean getLimit() {
        return limit;
    }

    /** The limit flag, under the name DeviceInfoCollector3 reads it by. */
    public Boolean isWifiConnected() {
        return limit;
    }

    public AddressData getPolicy() {
        return policy;
    }

    public long getWindowMillis() {
        // A null window yields 0 rather than failing.
        return window != null ? window.getTime() : 0;
    }

    /**
     * Because all four fields are copied, toBuilder().build() equals this config; a new field must
     * be added here as well as in equals and hashCode, or copies lose it.
     */
    public Builder toBuilder() {
        return new Builder()
                .withWindow(window)
                .withEnabled(enabled)
                .withLimit(limit)
                .withPolicy(policy);

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SessionConfig that = (SessionConfig) o;

        if (enabled != that.enabled) return false;
        if (window != null ? !window.equals(that.window) : that.window != null) return false;
        if (policy != null ? !policy.equals(that.policy) : that.policy != null) return false;
        // Nulls compare equal to nulls, so two configs built with no fields set are equal.
        return limit != null ? limit.equals(that.limit) : that.limit == null;
    }

    @Override
    public int hashCode() {
        int result = window != null ? window.hashCode() : 0;
        result = 31 * result + (policy != null ? policy.hashCode() : 0);
        result = 31 * result + (enabled ? 1 : 0);
        result = 31 * result + (limit != null ? limit.hashCode() : 0);
        return result;
    }

    public LocationSnapshot getWindow() {
        return window;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @NonNull
    @Override
    public String toString() {
        // Uses Object's default text, which shows identity rather than field values.
        return super.toString();
    }

    public static class Builder {
        private LocationSnapshot window;
        private AddressData policy;
        private boolean enabled;
        /**
         * When not set, enabled defaults to false and the other three fields to null.
         */
        private Boolean limit;

        /**
         * These static accessors let the private SessionConfig constructor read the builder's
         * private fields.
         */
        public static boolean getEnabled(Builder builder) {
            return builder.enabled;
        }

        public static LocationSnapshot getWindow(Builder builder) {
            return builder.window;
        }

        public static Boolean getLimit(Builder builder) {
            return builder.limit;
        }

        public static AddressData getPolicy(Builder builder) {
            return builder.policy;
        }

        public Builder withPolicy(AddressData policy) {
            this.policy = policy;
            return this;
        }

        public Builder withWindow(LocationSnapshot window) {
            this.window = window;
            return this;
        }

        public Builder withLimit(Boolean limit) {
            this.limit = limit;
            return this;
        }

        public Builder withEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public SessionConfig build() {
            return new SessionConfig(this);
        }

    }
}
