package com.alvotia.core;

import androidx.annotation.NonNull;

/**
 * A geofence definition as the SDK keeps it. The generic field names map onto the geofence this way
 * (see GeofenceManager.buildGeofence and GeofenceStore.toContentValues): name is the request id, min
 * value the latitude, max value the longitude, average the radius in meters, timestamp the expiration
 * deadline in elapsed-realtime milliseconds, count the transition types, total the initial trigger,
 * errors the monitored transition, retries the loitering delay and limit the notification
 * responsiveness.
 */
public class ReadingStats {
    private final String name;
    private final Double minValue;
    private final Double maxValue;
    private final Double average;
    private final Long timestamp;
    private final Integer count;
    private final Integer total;
    private final Integer errors;
    private final Integer retries;
    private final Integer limit;

    private ReadingStats(Builder builder) {
        this.name = builder.name;
        this.minValue = builder.minValue;
        this.maxValue = builder.maxValue;
        this.average = builder.average;
        this.timestamp = builder.timestamp;
        this.count = builder.count;
        this.total = builder.total;
        this.errors = builder.errors;
        this.retries = builder.retries;
        this.limit = builder.limit;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getName() {
        return name;
    }

    public Double getMinValue() {
        return minValue;
    }

    public Double getMaxValue() {
        return maxValue;
    }

    public Double getAverage() {
        return average;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public Integer getCount() {
        return count;
    }

    public Integer getTotal() {
        return total;
    }

    public Integer getErrors() {
        return errors;
    }

    public Integer getRetries() {
        return retries;
    }

    public Integer getLimit() {
        return limit;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ReadingStats that = (ReadingStats) o;

        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (minValue != null ? !minValue.equals(that.minValue) : that.minValue != null) return false;
        if (maxValue != null ? !maxValue.equals(that.maxValue) : that.maxValue != null) return false;
        if (average != null ? !average.equals(that.average) : that.average != null) return false;
        if (timestamp != null ? !timestamp.equals(that.timestamp) : that.timestamp != null) return false;
        if (count != null ? !count.equals(that.count) : that.count != null) return false;
        if (total != null ? !total.equals(that.total) : that.total != null) return false;
        if (errors != null ? !errors.equals(that.errors) : that.errors != null) return false;
        if (retries != null ? !retries.equals(that.retries) : that.retries != null) return false;
        return limit != null ? limit.equals(that.limit) : that.limit == null;
    }

    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (minValue != null ? minValue.hashCode() : 0);
        result = 31 * result + (maxValue != null ? maxValue.hashCode() : 0);
        result = 31 * result + (average != null ? average.hashCode() : 0);
        result = 31 * result + (timestamp != null ? timestamp.hashCode() : 0);
        result = 31 * result + (count != null ? count.hashCode() : 0);
        result = 31 * result + (total != null ? total.hashCode() : 0);
        result = 31 * result + (errors != null ? errors.hashCode() : 0);
        result = 31 * result + (retries != null ? retries.hashCode() : 0);
        result = 31 * result + (limit != null ? limit.hashCode() : 0);
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }

    public static class Builder {
        private String name;
        private Double minValue;
        private Double maxValue;
        private Double average;
        private Long timestamp;
        private Integer count;
        private Integer total;
        private Integer errors;
        private Integer retries;
        private Integer limit;

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setMinValue(Double minValue) {
            this.minValue = minValue;
            return this;
        }

        public Builder setMaxValue(Double maxValue) {
            this.maxValue = maxValue;
            return this;
        }

        public Builder setAverage(Double average) {
            this.average = average;
            return this;
        }

        public Builder setTimestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder setCount(Integer count) {
            this.count = count;
            return this;
        }

        public Builder setTotal(Integer total) {
            this.total = total;
            return this;
        }

        public Builder setErrors(Integer errors) {
            this.errors = errors;
            return this;
        }

        public Builder setRetries(Integer retries) {
            this.retries = retries;
            return this;
        }

        public Builder setLimit(Integer limit) {
            this.limit = limit;
            return this;
        }

        public ReadingStats build() {
            return new ReadingStats(this);
        }
    }
}
