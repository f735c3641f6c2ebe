package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Location event that reports a set of configured string values.
 */
public class ConfiguredEvent extends LocationBase {

    private final StringSetHolder config;

    private ConfiguredEvent(Builder builder) {
        super(builder);
        this.config = Builder.getConfig(builder);
    }

    @Override
    public String getEventType() {
        return EncodedKeys2.KEY_12;
    }

    @Override
    public Map<String, Serializable> getFields() {
        return new HashMap<>(SnapshotEncoder.encodeSnapshot(config));
    }

    public static class Builder extends BaseEvent.Builder<Builder> {
        private StringSetHolder config;

        @Override
        public Builder self() {
            return this;
        }

        public Builder setConfig(StringSetHolder config) {
            this.config = config;
            return this;
        }

        public static StringSetHolder getConfig(Builder builder) {
            return builder.config;
        }

        public ConfiguredEvent build() {
            return new ConfiguredEvent(this);
        }
    }
}
