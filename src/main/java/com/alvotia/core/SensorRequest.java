package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Event that wraps one TimedSample and reports its fields through ReadingRecord.
 */
public class SensorRequest extends LocationBase {
    private TimedSample config;

    private SensorRequest(Builder builder) {
        super(builder);
        config = Builder.getConfig(builder);
    }

    @Override
    public String getEventType() {
        return EncodedKeys2.KEY_08;
    }

    @Override
    public Map<String, Serializable> getFields() {
        Map<String, Serializable> eventMap = new HashMap<>();
        // All fields come from ReadingRecord; a null config is passed straight to it.
        eventMap.putAll(new ReadingRecord(config).toMap());
        return eventMap;
    }

    public static class Builder extends BaseEvent.Builder<Builder> {
        private TimedSample config;

        @Override
        public Builder self() {
            return this;
        }

        public Builder withConfig(TimedSample config) {
            this.config = config;
            return this;
        }

        public SensorRequest build() {
            return new SensorRequest(this);
        }

        public static TimedSample getConfig(Builder builder) {
            return builder.config;
        }
    }
}
