package com.alvotia.core;

/**
 * Four optional long readings and a flag, as StorageInfoCollector provides them: total and
 * available data bytes, the external storage and download cache creation times, and whether
 * storage is emulated.
 */
public class TimeRange {
    private final Long startMillis;
    private final Long endMillis;
    private final Long minMillis;
    private final Long maxMillis;
    private final Boolean enabled;

    private TimeRange(Builder builder) {
        this.startMillis = builder.startMillis;
        this.endMillis = builder.endMillis;
        this.minMillis = builder.minMillis;
        this.maxMillis = builder.maxMillis;
        this.enabled = builder.enabled;
    }

    public Long getStartMillis() {
        return startMillis;
    }

    /** The first reading, under the name DeviceInfoCollector3 reads it by. */
    public Long getLocation() {
        return startMillis;
    }

    public Long getEndMillis() {
        return endMillis;
    }

    public Long getMinMillis() {
        return minMillis;
    }

    public Long getMaxMillis() {
        return maxMillis;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TimeRange that = (TimeRange) o;

        if (startMillis != null ? !startMillis.equals(that.startMillis) : that.startMillis != null) return false;
        if (endMillis != null ? !endMillis.equals(that.endMillis) : that.endMillis != null) return false;
        if (minMillis != null ? !minMillis.equals(that.minMillis) : that.minMillis != null) return false;
        if (maxMillis != null ? !maxMillis.equals(that.maxMillis) : that.maxMillis != null) return false;
        return enabled != null ? enabled.equals(that.enabled) : that.enabled == null;
    }

    @Override
    public int hashCode() {
        int result = startMillis != null ? startMillis.hashCode() : 0;
        result = 31 * result + (endMillis != null ? endMillis.hashCode() : 0);
        result = 31 * result + (minMillis != null ? minMillis.hashCode() : 0);
        result = 31 * result + (maxMillis != null ? maxMillis.hashCode() : 0);
        result = 31 * result + (enabled != null ? enabled.hashCode() : 0);
        return result;
    }

    public static class Builder {
        private Long startMillis;
        private Long endMillis;
        private Long minMillis;
        private Long maxMillis;
        private Boolean enabled;

        public Builder setStartMillis(Long startMillis) {
            this.startMillis = startMillis;
            return this;
        }

        public Builder setEndMillis(Long endMillis) {
            this.endMillis = endMillis;
            return this;
        }

        public Builder setMinMillis(Long minMillis) {
            this.minMillis = minMillis;
            return this;
        }

        public Builder setMaxMillis(Long maxMillis) {
            this.maxMillis = maxMillis;
            return this;
        }

        public Builder setEnabled(Boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public TimeRange build() {
            return new TimeRange(this);
        }
    }
}
