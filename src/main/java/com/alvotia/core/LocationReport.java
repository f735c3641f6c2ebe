/*
 * Records one network exchange for location reporting: when it happened, the request and the
 * response, the elapsed time and the network type. The Builder gathers these and the public
 * constructor reads them back through its static getters. The accessors then derive reporting
 * values, each returning null when the object it reads from was not supplied, so a report built
 * without a response yields null for status, content type, retry count, payload and error fields
 * instead of failing.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

public class LocationReport {
    /**
     * Primitive, so it is 0 when setTimestamp was never called, unlike elapsed, which stays null.
     */
    private final long timestamp;
    private final HttpRequest request;
    private final HttpResponse response;
    private final Long elapsed;
    private final NetworkTypeInfo networkInfo;

    public static class Builder {
        private long timestamp;
        private HttpRequest request;
        private HttpResponse response;
        private Long elapsed;
        private NetworkTypeInfo networkInfo;

        public static HttpResponse getResponse(Builder builder) {
            return builder.response;
        }

        public static long getTimestamp(Builder builder) {
            return builder.timestamp;
        }

        public static Long getElapsed(Builder builder) {
            return builder.elapsed;
        }

        public static HttpRequest getRequest(Builder builder) {
            return builder.request;
        }

        public static NetworkTypeInfo getNetworkInfo(Builder builder) {
            return builder.networkInfo;
        }

        public Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder setNetworkInfo(NetworkTypeInfo networkInfo) {
            this.networkInfo = networkInfo;
            return this;
        }

        public Builder setResponse(@NonNull HttpResponse response) {
            this.response = response;
            return this;
        }

        public Builder setRequest(@NonNull HttpRequest request) {
            this.request = request;
            return this;
        }

        public Builder setElapsed(Long elapsed) {
            this.elapsed = elapsed;
            return this;
        }

        public LocationReport build() {
            return new LocationReport(this);
        }
    }

    public LocationReport(Builder builder) {
        this.timestamp = Builder.getTimestamp(builder);
        this.request = Builder.getRequest(builder);
        this.response = Builder.getResponse(builder);
        this.elapsed = Builder.getElapsed(builder);
        this.networkInfo = Builder.getNetworkInfo(builder);
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getContentType() {
        return response != null ? response.getContentType() : null;
    }

    public Integer getStatusCode() {
        return response != null ? Integer.valueOf(response.getStatusCode()) : null;
    }

    public String getSubtype() {
        return networkInfo != null ? networkInfo.getSubtype() : null;
    }

    /**
     * Three-valued: null means no response was recorded, which is distinct from false.
     */
    public Boolean hasPayload() {
        return response != null ? response.hasPayload() : null;
    }

    public Long getElapsed() {
        return elapsed;
    }

    /**
     * Both the response and its error must exist; a response without an error gives null here
     * while hasError() gives false.
     */
    public String getErrorMessage() {
        return response != null && response.getError() != null ? response.getError().getMessage() : null;
    }

    public Boolean hasError() {
        return response != null ? response.getError() != null : null;
    }

    public String getType() {
        return networkInfo != null ? networkInfo.getType() : null;
    }

    public String getEndpoint() {
        return request != null ? request.getEndpoint().replace("", "") : null;
    }

    public Integer getRetryCount() {
        return response != null ? Integer.valueOf(response.getRetryCount()) : null;
    }

    /**
     * Counts the request payload array's length, e.g. a 128-element payload gives 128; a missing
     * request or payload gives null.
     */
    public Integer getPayloadSize() {
        return request != null && request.getPayload() != null ? Integer.valueOf(request.getPayload().length) : null;
    }
}
