/*
 * Event that carries one TimedResult and exposes its timestamp, enabled flag and label as three
 * fields of a map. It is built through a Builder chained from BaseEvent.Builder.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class DeviceInfoEvent extends CommonModule {
    private TimedResult timedResult;

    public static class Builder extends BaseEvent.Builder<DeviceInfoEvent.Builder> {
        private TimedResult timedResult;

        public Builder() {
        }

        public DeviceInfoEvent.Builder setTimedResult(TimedResult timedResult) {
            this.timedResult = timedResult;

            return this;
        }

        public DeviceInfoEvent build() {
            return new DeviceInfoEvent(this);
        }

        /**
         * Returning this lets the inherited builder setters keep the DeviceInfoEvent.Builder type
         * in a chain.
         */
        @Override
        public Builder self() {
            return this;
        }
    }

    public DeviceInfoEvent(Builder builder) {
        super(builder);
        this.timedResult = builder.timedResult;
    }

    @Override
    public Map<String, Serializable> getFields() {
        // A new map on each call; timedResult is dereferenced directly, so an event built without
        // setTimedResult throws NullPointerException here.
        Map<String, Serializable> fields = new HashMap<>();

        fields.put(StringConstants12.KEY_A, timedResult.getTimestamp());
        fields.put(StringConstants12.KEY_B, timedResult.isEnabled());
        fields.put(StringConstants12.KEY_C, timedResult.getLabel());

        return fields;
    }

    @Override
    public String getEventType() {
        return ConstantStrings3.stringConstant6;
    }
}
