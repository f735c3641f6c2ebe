package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Location event for a {@link TimedSample}: its code pair and the time it was taken.
 */
public final class ConfigEvent extends LocationBase {

    private static final String EVENT_TYPE = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String KEY_CODE = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String KEY_SUBCODE = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String KEY_TIMESTAMP = StringDecoder.decryptToStringDefault(new byte[]{});

    private final TimedSample config;

    private ConfigEvent(Builder builder) {
        super(builder);
        this.config = builder.config;
    }

    @Override
    public String getEventType() {
        return EVENT_TYPE;
    }

    @Override
    public Map<String, Serializable> getFields() {
        HashMap<String, Serializable> map = new HashMap<>();
        map.put(KEY_CODE, config.getValue().getCode());
        map.put(KEY_SUBCODE, config.getValue().getSubcode());
        map.put(KEY_TIMESTAMP, config.getTimestamp());
        return map;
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

        public ConfigEvent build() {
            return new ConfigEvent(this);
        }
    }
}
