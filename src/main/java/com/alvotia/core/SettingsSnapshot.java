/*
 * Settings value holding a mode, a limit and a timeout in milliseconds, built through Builder. A
 * new Builder starts with mode 4, limit 4 and timeout 0. build passes the builder to the private
 * constructor, which copies the current values through the builder's static getters, so one
 * builder can produce several snapshots. The fields have no setters after construction. Equality
 * and hashing cover all three fields.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

/**
 * Immutable settings value created through {@link Builder}.
 */
public class SettingsSnapshot implements Signal {
    private int mode;
    private int limit;
    private long timeoutMs;

    private SettingsSnapshot(Builder builder) {
        mode = Builder.getMode(builder);
        limit = Builder.getLimit(builder);
        timeoutMs = Builder.getTimeoutMs(builder);
    }

    public static class Builder {
        /**
         * These defaults apply whenever the matching setter is never called.
         */
        private int mode = 4;
        private int limit = 4;
        private long timeoutMs;

        public static long getTimeoutMs(Builder builder) {
            return builder.timeoutMs;
        }

        public static int getMode(Builder builder) {
            return builder.mode;
        }

        public static int getLimit(Builder builder) {
            return builder.limit;
        }

        public Builder setLimit(int limit) {
            this.limit = limit;
            return this;
        }

        public Builder setTimeoutMs(long timeoutMs) {
            this.timeoutMs = timeoutMs;
            return this;
        }

        public SettingsSnapshot build() {
            return new SettingsSnapshot(this);
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }
    }

    public long getTimeoutMs() {
        return timeoutMs;
    }

    public int getLimit() {
        return limit;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SettingsSnapshot that = (SettingsSnapshot) o;

        if (mode != that.mode) return false;
        if (limit != that.limit) return false;
        return timeoutMs == that.timeoutMs;
    }

    @Override
    public int hashCode() {
        // With the defaults the hash is 31 * (31 * 4 + 4) + 0 = 3968; the long timeout is folded
        // to an int by XOR of its halves.
        int result = mode;
        result = 31 * result + limit;
        result = 31 * result + (int) (timeoutMs ^ (timeoutMs >>> 32));
        return result;
    }

    public int getMode() {
        return mode;
    }

    @Override
    @NonNull
    public String toString() {
        return super.toString();
    }
}
