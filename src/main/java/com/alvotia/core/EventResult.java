/*
 * Holds the outcome of building an event: its field map, a name, a tag, a success flag and the
 * messages to report on success or failure. Instances are made only through the nested Builder,
 * whose static getters feed the private constructor, and toBuilder() returns a Builder preloaded
 * with every field so a copy can be changed in one place, as DeviceStateEvent does when it adds
 * its messages. Several members are aliases over the same state: setFields, setEventName,
 * setEventType and setFlag write data, name, tag and success, while getFields and getParams return
 * data, getEventName returns name, isLogEnabled returns success and getWarnMessage returns
 * failureMessage.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Map;

public class EventResult implements Component {
    private final Map<String, Serializable> data;
    private final String name;
    private final String tag;
    private final boolean success;
    private final String successMessage;
    private final String failureMessage;

    /**
     * The map is kept by reference, not copied, so a caller that later changes the map it passed
     * to setData also changes what this result returns.
     */
    private EventResult(Builder builder) {
        this.data = Builder.getData(builder);
        this.name = Builder.getName(builder);
        this.tag = Builder.getTag(builder);
        this.success = Builder.getSuccess(builder);
        this.successMessage = Builder.getSuccessMessage(builder);
        this.failureMessage = Builder.getFailureMessage(builder);
    }

    public static class Builder {
        private Map<String, Serializable> data;
        private String name;
        private String tag;
        /**
         * A primitive, so a result built without setSuccess or setFlag is unsuccessful (false)
         * rather than unknown.
         */
        private boolean success;
        private String successMessage;
        private String failureMessage;

        public static Map getData(Builder builder) {
            return builder.data;
        }

        public static String getName(Builder builder) {
            return builder.name;
        }

        public static String getTag(Builder builder) {
            return builder.tag;
        }

        public static boolean getSuccess(Builder builder) {
            return builder.success;
        }

        public static String getSuccessMessage(Builder builder) {
            return builder.successMessage;
        }

        public static String getFailureMessage(Builder builder) {
            return builder.failureMessage;
        }

        public Builder setData(Map<String, Serializable> data) {
            this.data = data;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setSuccess(boolean success) {
            this.success = success;
            return this;
        }

        public Builder setSuccessMessage(String successMessage) {
            this.successMessage = successMessage;
            return this;
        }

        public Builder setFailureMessage(String failureMessage) {
            this.failureMessage = failureMessage;
            return this;
        }

        public Builder setFields(Map<String, Serializable> fields) { return setData(fields); }

        public Builder setEventName(String eventName) { return setName(eventName); }

        public Builder setEventType(String eventType) { return setTag(eventType); }

        public Builder setFlag(boolean flag) { return setSuccess(flag); }

        public EventResult build() {
            return new EventResult(this);
        }
    }

    public String getFailureMessage() {
        return failureMessage;
    }

    public String getName() {
        return name;
    }

    public String getSuccessMessage() {
        return successMessage;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        EventResult that = (EventResult) o;

        // The primitive flag is compared first; the five reference fields then follow the
        // null-safe pattern, with the data maps compared by Map.equals, so their entries matter,
        // not their identity.
        if (success != that.success)
            return false;
        if (data != null ? !data.equals(that.data) : that.data != null)
            return false;
        if (name != null ? !name.equals(that.name) : that.name != null)
            return false;
        if (tag != null ? !tag.equals(that.tag) : that.tag != null)
            return false;
        if (successMessage != null ? !successMessage.equals(that.successMessage) : that.successMessage != null)
            return false;
        return failureMessage != null ? failureMessage.equals(that.failureMessage) : that.failureMessage == null;
    }

    @Override
    public int hashCode() {
        // Mixes the six fields in equals() order, counting success as 1 or 0 and null as 0, which
        // keeps equal results hashing alike.
        int result = data != null ? data.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (tag != null ? tag.hashCode() : 0);
        result = 31 * result + (success ? 1 : 0);
        result = 31 * result + (successMessage != null ? successMessage.hashCode() : 0);
        result = 31 * result + (failureMessage != null ? failureMessage.hashCode() : 0);
        return result;
    }

    public Map<String, Serializable> getData() {
        return data;
    }

    public Map<String, Serializable> getFields() { return data; }

    public Map<String, Serializable> getParams() { return data; }

    public String getEventName() { return name; }

    public boolean isLogEnabled() { return success; }

    public String getWarnMessage() { return failureMessage; }

    /**
     * Copies all six fields into a fresh Builder; the data map is shared, so the copy and the
     * original point to the same entries.
     */
    public Builder toBuilder() {
        return new Builder()
                .setData(data)
                .setName(name)
                .setTag(tag)
                .setSuccess(success)
                .setSuccessMessage(successMessage)
                .setFailureMessage(failureMessage);
    }

    public String getTag() {
        return tag;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }
}
