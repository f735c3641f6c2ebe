/*
 * Immutable record of a name, an Integer code and a required timestamp, built through its Builder.
 * equals and hashCode both cover all three fields, so keys work as map or set entries.
 * StandbyBucketType groups string names, one of them for a standby bucket change.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SessionKey {
    private final String name;
    private final Integer code;
    /**
     * Unboxed from the builder's Long at construction, so a null timestamp would throw
     * NullPointerException there.
     */
    private final long timestamp;

    private SessionKey(SessionKey.Builder builder) {
        this.name = SessionKey.Builder.nameOf(builder);
        this.code = SessionKey.Builder.codeOf(builder);
        this.timestamp = SessionKey.Builder.timestampOf(builder);
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && this.getClass() == other.getClass()) {
            SessionKey key = (SessionKey) other;
            if (this.timestamp != key.timestamp) {
                return false;
            } else {
                if (this.name != null) {
                    if (!this.name.equals(key.name)) {
                        return false;
                    }
                } else if (key.name != null) {
                    return false;
                }

                if (this.code != null) {
                    return this.code.equals(key.code);
                } else {
                    return key.code == null;
                }
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal keys always hash equally.
        int result = this.name != null ? this.name.hashCode() : 0;
        result = 31 * result + (this.code != null ? this.code.hashCode() : 0);
        // Folds the 64-bit timestamp into an int by XOR of its high and low halves, as
        // Long.hashCode does. For example, 2^32+1 gives high 1 XOR low 1, which is 0.
        result = 31 * result + (int) (this.timestamp ^ this.timestamp >>> 32);
        return result;
    }

    public Integer getCode() {
        return this.code;
    }

    @Override
    @NonNull
    public String toString() {
        // Yields Object's class-name-and-hash form, which does not include the fields.
        return super.toString();
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface StandbyBucketType {
        String STANDBY_BUCKET_CHANGED = "standby_bucket_changed";
        String UNKNOWN = "unknown";
    }

    public static class Builder {
        private String name;
        private Integer code;
        /**
         * Boxed so build() can tell an unset timestamp from 0.
         */
        private Long timestamp;

        public static Long timestampOf(SessionKey.Builder builder) {
            return builder.timestamp;
        }

        public static String nameOf(SessionKey.Builder builder) {
            return builder.name;
        }

        public static Integer codeOf(SessionKey.Builder builder) {
            return builder.code;
        }

        public SessionKey.Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public SessionKey.Builder setCode(Integer code) {
            this.code = code;
            return this;
        }

        public SessionKey.Builder setName(String name) {
            this.name = name;
            return this;
        }

        public SessionKey build() {
            // Checks the timestamp before the constructor unboxes it. Name and code may stay null.
            DeviceSupport.requireNonNull(this.timestamp);
            return new SessionKey(this);
        }
    }
}
