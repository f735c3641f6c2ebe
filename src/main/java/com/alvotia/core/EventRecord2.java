/*
 * Immutable event record assembled by its Builder, holding a sequence number, a name, a retry
 * count, a priority, a session id and three JSON objects. Value equality and hashing cover all
 * eight fields. Two source-retained annotations name the allowed priority ints and stage strings
 * so lint can check callers.
 */
package com.alvotia.core;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONObject;

public class EventRecord2 {
    /**
     * Fields are final and set once from the Builder. The JSON objects are stored by reference, so
     * changes made to them after build show through the getters.
     */
    private final int sequence;
    private final String eventName;
    private final JSONObject payload;
    private final int retryCount;
    private final JSONObject metadata;
    private final int priority;
    private final JSONObject context;
    private final String sessionId;

    private EventRecord2(Builder builder) {
        this.sequence = builder.sequence;
        this.eventName = builder.eventName;
        this.payload = builder.payload;
        this.retryCount = builder.retryCount;
        this.metadata = builder.metadata;
        this.priority = builder.priority;
        this.context = builder.context;
        this.sessionId = builder.sessionId;
    }

    public int getPriority() {
        return priority;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getEventName() {
        return eventName;
    }

    public JSONObject getContext() {
        return context;
    }

    @Override
    @SuppressWarnings({"SimplifiableIfStatement"})
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EventRecord2 that = (EventRecord2) o;

        // Int fields are checked first. Each reference field then follows the null-safe pattern,
        // in which null equals only null.
        if (sequence != that.sequence) return false;
        if (retryCount != that.retryCount) return false;
        if (priority != that.priority) return false;
        if (eventName != null ? !eventName.equals(that.eventName) : that.eventName != null)
            return false;
        if (payload != null ? !payload.equals(that.payload) : that.payload != null) return false;
        if (metadata != null ? !metadata.equals(that.metadata) : that.metadata != null)
            return false;
        if (context != null ? !context.equals(that.context) : that.context != null) return false;
        return sessionId != null ? sessionId.equals(that.sessionId) : that.sessionId == null;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31, counting null as 0. For
        // example, sequence 2 with every other field 0 or null gives 2 times 31 to the seventh,
        // wrapped on int overflow.
        int result = sequence;
        result = 31 * result + (eventName != null ? eventName.hashCode() : 0);
        result = 31 * result + (payload != null ? payload.hashCode() : 0);
        result = 31 * result + retryCount;
        result = 31 * result + (metadata != null ? metadata.hashCode() : 0);
        result = 31 * result + priority;
        result = 31 * result + (context != null ? context.hashCode() : 0);
        result = 31 * result + (sessionId != null ? sessionId.hashCode() : 0);
        return result;
    }

    public JSONObject getPayload() {
        return payload;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getSequence() {
        return sequence;
    }

    public JSONObject getMetadata() {
        return metadata;
    }

    @NonNull
    @Override
    public String toString() {
        // Gives Object's default form, the class name plus the hex of hashCode. Here hashCode is
        // the overridden field-based hash, so equal records print the same.
        return super.toString();
    }

    /**
     * Source-only marker for setPriority. Lint flags int arguments outside 1 to 4.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({Priority.FLAG_1, Priority.FLAG_2, Priority.FLAG_3, Priority.FLAG_4})
    public @interface Priority {
        int FLAG_1 = 1;
        int FLAG_2 = 2;
        int FLAG_3 = 3;
        int FLAG_4 = 4;
    }

    /**
     * String counterpart that names the two allowed stage values.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef(value = {StageNames.PREVIOUS, StageNames.CURRENT})
    public @interface StageNames {
        String PREVIOUS = "previous";
        String CURRENT = "current";
    }

    /**
     * All fields default to 0 or null, so a record built without setPriority has priority 0.
     */
    public static class Builder {
        private int sequence;
        private String eventName;
        private int retryCount;
        private JSONObject metadata;
        private int priority;
        private JSONObject context;
        private String sessionId;
        private JSONObject payload;

        public Builder setSequence(int sequence) {
            this.sequence = sequence;
            return this;
        }

        public Builder setContext(JSONObject context) {
            this.context = context;
            return this;
        }

        public Builder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public Builder setPayload(JSONObject payload) {
            this.payload = payload;
            return this;
        }

        /**
         * Each build call makes a new record from the current setter values, so one Builder can
         * produce several records.
         */
        public EventRecord2 build() {
            return new EventRecord2(this);
        }

        public Builder setPriority(@Priority int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder setMetadata(JSONObject metadata) {
            this.metadata = metadata;
            return this;
        }
    }
}
