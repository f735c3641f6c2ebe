package com.alvotia.core;

import androidx.annotation.NonNull;

public class SdkOptions {

    public static int defaultLimit = Integer.MAX_VALUE;

    public static boolean defaultEnabled = true;

    public static boolean defaultVerbose = false;

    public static boolean defaultCacheEnabled = false;

    public static boolean defaultStrict = false;

    private final int limit;
    private final boolean enabled;
    private final boolean verbose;
    private final boolean cacheEnabled;
    private final boolean strict;

    private SdkOptions(Builder builder) {
        this.limit = builder.limit != null ? builder.limit : defaultLimit;
        this.enabled = builder.enabled != null ? builder.enabled : defaultEnabled;
        this.verbose = builder.verbose != null ? builder.verbose : defaultVerbose;
        this.cacheEnabled = builder.cacheEnabled != null ? builder.cacheEnabled : defaultCacheEnabled;
        this.strict = builder.strict != null ? builder.strict : defaultStrict;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public int getLimit() {
        return limit;
    }

    public boolean getVerbose() {
        return verbose;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (!(o instanceof SdkOptions)) return false;

        SdkOptions that = (SdkOptions) o;

        if (limit != that.limit) return false;
        if (enabled != that.enabled) return false;
        if (verbose != that.verbose) return false;
        if (cacheEnabled != that.cacheEnabled) return false;
        return strict == that.strict;
    }

    @Override
    @NonNull
    public String toString() {
        return super.toString();
    }

    @Override
    public int hashCode() {
        int result = limit;
        result = 31 * result + (enabled ? 1 : 0);
        result = 31 * result + (verbose ? 1 : 0);
        result = 31 * result + (cacheEnabled ? 1 : 0);
        result = 31 * result + (strict ? 1 : 0);
        return result;
    }

    public boolean getStrict() {
        return strict;
    }

    public boolean getCacheEnabled() {
        return cacheEnabled;
    }

    public static class Builder {

        private Integer limit;

        private Boolean enabled;

        private Boolean verbose;

        private Boolean cacheEnabled;

        private Boolean strict;

        public Builder() {}

        public Builder setLimit(Integer limit) {
            this.limit = limit;

            return this;
        }

        public Builder setEnabled(Boolean enabled) {
            this.enabled = enabled;

            return this;
        }

        public Builder setVerbose(Boolean verbose) {
            this.verbose = verbose;

            return this;
        }

        public Builder setCacheEnabled(Boolean cacheEnabled) {
            this.cacheEnabled = cacheEnabled;

            return this;
        }

        public Builder setStrict(Boolean strict) {
            this.strict = strict;

            return this;
        }

        public SdkOptions build() {
            return new SdkOptions(this);
        }
    }
}
