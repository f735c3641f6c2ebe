/*
 * Settings for a scan, made through the nested Builder: nine on/off switches, a retry count, event
 * types, an endpoint, a token, sizing and timing values, a client id and a region. Builder setters
 * store values with no checks. build passes the builder to the private constructor, which copies
 * each field through the Builder's static accessors, and toBuilder reverses that copy so one
 * instance can seed a changed one. equals and hashCode cover all nineteen fields.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

import java.util.Set;

public class ScanSettings3 {

    /**
     * The nine boolean switches are false when the builder's setter was never called.
     */
    private final boolean locationEnabled;

    private final boolean wifiEnabled;

    private final boolean bluetoothEnabled;

    private final boolean cellularEnabled;

    private final boolean backgroundEnabled;

    private final boolean debugEnabled;

    private final boolean sensorsEnabled;

    private final boolean retryEnabled;

    private final boolean cacheEnabled;

    /**
     * Held by reference: the Set given to the builder is the same one getEventTypes returns, so
     * later changes to it alter this object's equality and hash.
     */
    private final Set<String> eventTypes;

    /**
     * A primitive, so it is 0 when unset and can never be null.
     */
    private final int maxRetries;

    private final String endpointUrl;

    private final String tokenValue;

    /**
     * The boxed fields from here down stay null when unset. equals treats two nulls as equal, and
     * hashCode counts null as 0.
     */
    private final Integer batchSize;

    private final Integer timeoutSeconds;

    private final Integer priority;

    private final Long intervalMillis;

    private final String clientId;

    private final String region;

    /**
     * Reads each builder field once, so later setter calls on the same builder don't affect this
     * instance, except through the shared eventTypes set.
     */
    private ScanSettings3(Builder builder) {
        locationEnabled = Builder.getLocationEnabled(builder);
        wifiEnabled = Builder.getWifiEnabled(builder);
        bluetoothEnabled = Builder.getBluetoothEnabled(builder);
        cellularEnabled = Builder.getCellularEnabled(builder);
        backgroundEnabled = Builder.getBackgroundEnabled(builder);
        debugEnabled = Builder.getDebugEnabled(builder);
        sensorsEnabled = Builder.getSensorsEnabled(builder);
        retryEnabled = Builder.getRetryEnabled(builder);
        cacheEnabled = Builder.getCacheEnabled(builder);
        eventTypes = Builder.getEventTypes(builder);
        maxRetries = Builder.getMaxRetries(builder);
        endpointUrl = Builder.getEndpointUrl(builder);
        tokenValue = Builder.getTokenValue(builder);
        batchSize = Builder.getBatchSize(builder);
        timeoutSeconds = Builder.getTimeoutSeconds(builder);
        priority = Builder.getPriority(builder);
        intervalMillis = Builder.getIntervalMillis(builder);
        clientId = Builder.getClientId(builder);
        region = Builder.getRegion(builder);
    }

    /**
     * Getters return stored values unchanged: the boolean ones report false and getMaxRetries
     * reports 0 when the builder never set them.
     */
    public boolean isBackgroundEnabled() {
        return backgroundEnabled;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    /**
     * Returns the stored set itself, not a copy, and may return null.
     */
    public Set<String> getEventTypes() {
        return eventTypes;
    }

    public String getRegion() {
        return region;
    }

    public boolean isSensorsEnabled() {
        return sensorsEnabled;
    }

    /**
     * May return null when the builder never set it; unboxing that null to int throws
     * NullPointerException.
     */
    public Integer getBatchSize() {
        return batchSize;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public String getEndpointUrl() {
        return endpointUrl;
    }

    public String getTokenValue() {
        return tokenValue;
    }

    public boolean isCellularEnabled() {
        return cellularEnabled;
    }

    public boolean isLocationEnabled() {
        return locationEnabled;
    }

    public Long getIntervalMillis() {
        return intervalMillis;
    }

    public Integer getPriority() {
        return priority;
    }

    public boolean isBluetoothEnabled() {
        return bluetoothEnabled;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public Integer getTimeoutSeconds() {
        return timeoutSeconds;
    }

    public boolean isRetryEnabled() {
        return retryEnabled;
    }

    public String getClientId() {
        return clientId;
    }

    public boolean isWifiEnabled() {
        return wifiEnabled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ScanSettings3 that = (ScanSettings3) o;

        if (locationEnabled != that.locationEnabled) return false;
        if (wifiEnabled != that.wifiEnabled) return false;
        if (bluetoothEnabled != that.bluetoothEnabled) return false;
        if (cellularEnabled != that.cellularEnabled) return false;
        if (backgroundEnabled != that.backgroundEnabled) return false;
        if (debugEnabled != that.debugEnabled) return false;
        if (sensorsEnabled != that.sensorsEnabled) return false;
        if (retryEnabled != that.retryEnabled) return false;
        if (cacheEnabled != that.cacheEnabled) return false;
        if (maxRetries != that.maxRetries) return false;
        // tokenValue, endpointUrl, clientId and region are compared with String.equals, so letter
        // case matters.
        if (tokenValue != null ? !tokenValue.equals(that.tokenValue) : that.tokenValue != null)
            return false;
        if (eventTypes != null ? !eventTypes.equals(that.eventTypes) : that.eventTypes != null)
            return false;
        if (endpointUrl != null ? !endpointUrl.equals(that.endpointUrl) : that.endpointUrl != null)
            return false;
        if (batchSize != null ? !batchSize.equals(that.batchSize) : that.batchSize != null)
            return false;
        if (timeoutSeconds != null ? !timeoutSeconds.equals(that.timeoutSeconds) : that.timeoutSeconds != null)
            return false;
        if (priority != null ? !priority.equals(that.priority) : that.priority != null)
            return false;
        if (intervalMillis != null ? !intervalMillis.equals(that.intervalMillis) : that.intervalMillis != null)
            return false;
        if (clientId != null ? !clientId.equals(that.clientId) : that.clientId != null) return false;
        // The last comparison returns directly: the regions are equal when both are null or both
        // match.
        return region != null ? region.equals(that.region) : that.region == null;

    }

    @Override
    public int hashCode() {
        // Starts from tokenValue and folds in each later field with a factor of 31; int overflow
        // wraps without error. With every field at its default, each step adds 0 to 31 times 0, so
        // the result is 0. If only region is set, the result is region's hash, since all earlier
        // steps stay at 0. Fields that are equal under equals give equal inputs here, which keeps
        // the two methods consistent.
        int result = tokenValue != null ? tokenValue.hashCode() : 0;
        result = 31 * result + (locationEnabled ? 1 : 0);
        result = 31 * result + (wifiEnabled ? 1 : 0);
        result = 31 * result + (bluetoothEnabled ? 1 : 0);
        result = 31 * result + (cellularEnabled ? 1 : 0);
        result = 31 * result + (backgroundEnabled ? 1 : 0);
        result = 31 * result + (debugEnabled ? 1 : 0);
        result = 31 * result + (sensorsEnabled ? 1 : 0);
        result = 31 * result + (retryEnabled ? 1 : 0);
        result = 31 * result + (cacheEnabled ? 1 : 0);
        result = 31 * result + (eventTypes != null ? eventTypes.hashCode() : 0);
        // maxRetries is added directly as an int instead of through a hashCode call.
        result = 31 * result + maxRetries;
        result = 31 * result + (endpointUrl != null ? endpointUrl.hashCode() : 0);
        result = 31 * result + (batchSize != null ? batchSize.hashCode() : 0);
        result = 31 * result + (timeoutSeconds != null ? timeoutSeconds.hashCode() : 0);
        result = 31 * result + (priority != null ? priority.hashCode() : 0);
        result = 31 * result + (intervalMillis != null ? intervalMillis.hashCode() : 0);
        result = 31 * result + (clientId != null ? clientId.hashCode() : 0);
        result = 31 * result + (region != null ? region.hashCode() : 0);
        return result;
    }

    /**
     * Copies every field into a new Builder so a caller can change a few values and build a new
     * instance. Building it unchanged gives an object equal to this one. The eventTypes set is
     * passed by reference, not copied.
     */
    public Builder toBuilder() {
        return new Builder()
                .setLocationEnabled(this.locationEnabled)
                .setWifiEnabled(this.wifiEnabled)
                .setBluetoothEnabled(this.bluetoothEnabled)
                .setCellularEnabled(this.cellularEnabled)
                .setBackgroundEnabled(this.backgroundEnabled)
                .setDebugEnabled(this.debugEnabled)
                .setSensorsEnabled(this.sensorsEnabled)
                .setRetryEnabled(this.retryEnabled)
                .setCacheEnabled(this.cacheEnabled)
                .setEventTypes(this.eventTypes)
                .setMaxRetries(this.maxRetries)
                .setEndpointUrl(this.endpointUrl)
                .setTokenValue(this.tokenValue)
                .setBatchSize(this.batchSize)
                .setTimeoutSeconds(this.timeoutSeconds)
                .setPriority(this.priority)
                .setIntervalMillis(this.intervalMillis)
                .setClientId(this.clientId)
                .setRegion(this.region);
    }

    @NonNull
    @Override
    public String toString() {
        // Uses Object's format, the class name then @ then the hex of hashCode. That hash is the
        // field-based one overridden here, so equal settings print the same suffix.
        return super.toString();
    }

    /**
     * Mutable collector for the settings. build can be called any number of times, and each call
     * returns a new ScanSettings3 made from the current values.
     */
    public static class Builder {

        private boolean locationEnabled;

        private boolean wifiEnabled;

        private boolean bluetoothEnabled;

        private boolean cellularEnabled;

        private boolean backgroundEnabled;

        private boolean debugEnabled;

        private boolean sensorsEnabled;

        private boolean retryEnabled;

        private boolean cacheEnabled;

        private Set<String> eventTypes;

        private int maxRetries;

        private String endpointUrl;

        private String tokenValue;

        private Integer batchSize;

        private Integer timeoutSeconds;

        private Integer priority;

        private Long intervalMillis;

        private String clientId;

        private String region;

        /**
         * The private ScanSettings3 constructor reads the builder's fields through these static
         * accessors. Each returns the value as stored, with no default filled in.
         */
        public static boolean getBackgroundEnabled(Builder builder) {
            return builder.backgroundEnabled;
        }

        public static String getClientId(Builder builder) {
            return builder.clientId;
        }

        public static int getMaxRetries(Builder builder) {
            return builder.maxRetries;
        }

        public static Long getIntervalMillis(Builder builder) {
            return builder.intervalMillis;
        }

        public static boolean getDebugEnabled(Builder builder) {
            return builder.debugEnabled;
        }

        public static boolean getLocationEnabled(Builder builder) {
            return builder.locationEnabled;
        }

        public static boolean getBluetoothEnabled(Builder builder) {
            return builder.bluetoothEnabled;
        }

        public static String getEndpointUrl(Builder builder) {
            return builder.endpointUrl;
        }

        public static Integer getBatchSize(Builder builder) {
            return builder.batchSize;
        }

        public static String getRegion(Builder builder) {
            return builder.region;
        }

        public static boolean getCacheEnabled(Builder builder) {
            return builder.cacheEnabled;
        }

        public static boolean getWifiEnabled(Builder builder) {
            return builder.wifiEnabled;
        }

        public static Integer getTimeoutSeconds(Builder builder) {
            return builder.timeoutSeconds;
        }

        /**
         * Returns a raw Set. The constructor assigns it to a Set<String> field through an
         * unchecked conversion, so element types are never checked.
         */
        public static Set getEventTypes(Builder builder) {
            return builder.eventTypes;
        }

        public static boolean getCellularEnabled(Builder builder) {
            return builder.cellularEnabled;
        }

        public static Integer getPriority(Builder builder) {
            return builder.priority;
        }

        public static boolean getSensorsEnabled(Builder builder) {
            return builder.sensorsEnabled;
        }

        public static String getTokenValue(Builder builder) {
            return builder.tokenValue;
        }

        public static boolean getRetryEnabled(Builder builder) {
            return builder.retryEnabled;
        }

        /**
         * Setters only store the value and return this for chaining. None checks ranges or nulls,
         * so a negative or null value passes through to the built settings.
         */
        public Builder setTimeoutSeconds(Integer timeoutSeconds) {
            this.timeoutSeconds = timeoutSeconds;
            return this;
        }

        public Builder setTokenValue(String tokenValue) {
            this.tokenValue = tokenValue;
            return this;
        }

        public Builder setDebugEnabled(boolean debugEnabled) {
            this.debugEnabled = debugEnabled;
            return this;
        }

        public Builder setWifiEnabled(boolean wifiEnabled) {
            this.wifiEnabled = wifiEnabled;
            return this;
        }

        /**
         * Any int is accepted, including negative values.
         */
        public Builder setMaxRetries(int maxRetries) {
            this.maxRetries = maxRetries;
            return this;
        }

        public Builder setBatchSize(Integer batchSize) {
            this.batchSize = batchSize;
            return this;
        }

        public Builder setIntervalMillis(Long intervalMillis) {
            this.intervalMillis = intervalMillis;
            return this;
        }

        public Builder setEndpointUrl(String endpointUrl) {
            this.endpointUrl = endpointUrl;
            return this;
        }

        /**
         * Keeps the given reference, so the caller's set is shared with every instance built
         * afterwards.
         */
        public Builder setEventTypes(Set<String> eventTypes) {
            this.eventTypes = eventTypes;
            return this;
        }

        public Builder setCellularEnabled(boolean cellularEnabled) {
            this.cellularEnabled = cellularEnabled;
            return this;
        }

        /**
         * Each call creates a separate ScanSettings3, and instances built from unchanged values
         * are equal.
         */
        public ScanSettings3 build() {
            return new ScanSettings3(this);
        }

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder setBackgroundEnabled(boolean backgroundEnabled) {
            this.backgroundEnabled = backgroundEnabled;
            return this;
        }

        public Builder setRetryEnabled(boolean retryEnabled) {
            this.retryEnabled = retryEnabled;
            return this;
        }

        public Builder setPriority(Integer priority) {
            this.priority = priority;
            return this;
        }

        public Builder setClientId(String clientId) {
            this.clientId = clientId;
            return this;
        }

        public Builder setCacheEnabled(boolean cacheEnabled) {
            this.cacheEnabled = cacheEnabled;
            return this;
        }

        public Builder setLocationEnabled(boolean locationEnabled) {
            this.locationEnabled = locationEnabled;
            return this;
        }

        public Builder setBluetoothEnabled(boolean bluetoothEnabled) {
            this.bluetoothEnabled = bluetoothEnabled;
            return this;
        }

        public Builder setSensorsEnabled(boolean sensorsEnabled) {
            this.sensorsEnabled = sensorsEnabled;
            return this;
        }
    }
}
