package com.alvotia.core;

import org.json.JSONObject;

/**
 * A stored event: its row id, creation time, type (the endpoint path it is sent to), JSON values,
 * size and how many send attempts it may take.
 */
public class Key {
    private final int id;
    private final long timestamp;
    private final String type;
    private final JSONObject values;
    private final Long byteSize;
    private final int maxAttempts;

    private Key(Builder builder) {
        this.id = builder.id;
        this.timestamp = builder.timestamp != null ? builder.timestamp : 0L;
        this.type = builder.type;
        this.values = builder.values;
        this.byteSize = builder.byteSize;
        this.maxAttempts = builder.maxAttempts;
    }

    public int getId() {
        return id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    /** The name the event is counted under: its type. */
    public String getName() {
        return type;
    }

    public JSONObject getValues() {
        return values;
    }

    public Long getByteSize() {
        return byteSize;
    }

    public int getMaxAttempts() {
        return maxAttempts;
    }

    public JSONObject toJson() {
        return values != null ? values : new JSONObject();
    }

    public static class Builder {
        private int id = -1;
        private Long timestamp;
        private String type;
        private JSONObject values;
        private Long byteSize;
        private int maxAttempts = Integer.MAX_VALUE;

        public Builder setId(int id) {
            this.id = id;
            return this;
        }

        public Builder setTimestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setEndpoint(String endpoint) {
            return setType(endpoint);
        }

        public Builder setValues(JSONObject values) {
            this.values = values;
            return this;
        }

        public Builder setPayloadJson(JSONObject payload) {
            return setValues(payload);
        }

        public Builder setByteSize(Long byteSize) {
            this.byteSize = byteSize;
            return this;
        }

        public Builder setMaxAttempts(int maxAttempts) {
            this.maxAttempts = maxAttempts;
            return this;
        }

        public Key build() {
            return new Key(this);
        }
    }
}
