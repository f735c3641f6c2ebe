package com.alvotia.core;

/**
 * A detected activity as the SDK keeps it: its type code (getMaxAttempts), its confidence in
 * percent (getJitterPercent) and when it was detected (getTimeoutMillis).
 */
public class ScanConfig {
    private final int maxAttempts;
    private final int jitterPercent;
    private final long timeoutMillis;

    private ScanConfig(Builder builder) {
        this.maxAttempts = builder.maxAttempts;
        this.jitterPercent = builder.jitterPercent;
        this.timeoutMillis = builder.timeoutMillis;
    }

    public int getMaxAttempts() {
        return maxAttempts;
    }

    public int getJitterPercent() {
        return jitterPercent;
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ScanConfig that = (ScanConfig) o;

        if (maxAttempts != that.maxAttempts) return false;
        if (jitterPercent != that.jitterPercent) return false;
        return timeoutMillis == that.timeoutMillis;
    }

    @Override
    public int hashCode() {
        int result = maxAttempts;
        result = 31 * result + jitterPercent;
        result = 31 * result + (int) (timeoutMillis ^ (timeoutMillis >>> 32));
        return result;
    }

    public static class Builder {
        private int maxAttempts;
        private int jitterPercent;
        private long timeoutMillis;

        public Builder setMaxAttempts(int maxAttempts) {
            this.maxAttempts = maxAttempts;
            return this;
        }

        public Builder setJitterPercent(int jitterPercent) {
            this.jitterPercent = jitterPercent;
            return this;
        }

        public Builder setTimeoutMillis(long timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
            return this;
        }

        public ScanConfig build() {
            return new ScanConfig(this);
        }
    }
}
