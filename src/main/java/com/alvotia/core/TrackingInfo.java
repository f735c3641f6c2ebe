/*
 * A value of four fields (sessionId, token, timestamp, origin) with no setters, assembled through
 * the nested Builder. Callers chain setters and then call build, which passes the builder to the
 * constructor. The constructor copies each value out through the Builder's static read methods.
 * Equality and hashing cover all four fields.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

public class TrackingInfo {
    private String sessionId;
    private String token;
    private Long timestamp;
    private String origin;

    public TrackingInfo(final Builder builder) {
        this.sessionId = Builder.readSessionId(builder);
        this.token = Builder.readToken(builder);
        this.timestamp = Builder.readTimestamp(builder);
        this.origin = Builder.readOrigin(builder);
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public String getToken() {
        return token;
    }

    public String getSessionId() {
        return sessionId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TrackingInfo that = (TrackingInfo) o;

        // Each field is compared null-safely, so two instances with the same fields, null ones
        // included, are equal.
        if (sessionId != null ? !sessionId.equals(that.sessionId) : that.sessionId != null) return false;
        if (token != null ? !token.equals(that.token) : that.token != null) return false;
        if (timestamp != null ? !timestamp.equals(that.timestamp) : that.timestamp != null) return false;
        return origin != null ? origin.equals(that.origin) : that.origin == null;
    }

    @Override
    public int hashCode() {
        // Combines the fields in order with the multiplier 31, and a null field counts as 0. For
        // example, with only origin "a" set the steps give 0, 0, 0 and then 31*0 + 97 = 97.
        int result = sessionId != null ? sessionId.hashCode() : 0;
        result = 31 * result + (token != null ? token.hashCode() : 0);
        result = 31 * result + (timestamp != null ? timestamp.hashCode() : 0);
        result = 31 * result + (origin != null ? origin.hashCode() : 0);
        return result;
    }

    public String getOrigin() {
        return origin;
    }

    @NonNull
    @Override
    public String toString() {
        // Returns Object's default text, not the field values.
        return super.toString();
    }

    public static class Builder {
        private String sessionId;
        private String token;
        private Long timestamp;
        private String origin;

        public TrackingInfo build() {
            return new TrackingInfo(this);
        }

        public Builder setSessionId(@NonNull String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder setTimestamp(@NonNull Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder setToken(@NonNull String token) {
            this.token = token;
            return this;
        }

        public Builder setOrigin(@NonNull String origin) {
            this.origin = origin;
            return this;
        }

        public static Long readTimestamp(Builder builder) {
            return builder.timestamp;
        }

        public static String readSessionId(Builder builder) {
            return builder.sessionId;
        }

        public static String readOrigin(Builder builder) {
            return builder.origin;
        }

        public static String readToken(Builder builder) {
            return builder.token;
        }
    }
}
