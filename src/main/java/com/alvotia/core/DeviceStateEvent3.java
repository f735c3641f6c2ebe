package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** Event that reports the network state (NetworkState) in its map form. */
public class DeviceStateEvent3 extends LocationBase {
    private static final String EVENT_TYPE = StringDecoder.decryptToStringDefault(new byte[]{});

    private final NetworkState record;

    private DeviceStateEvent3(Builder builder) {
        super(builder);
        this.record = Builder.getRecord(builder);
    }

    @Override
    public String getEventType() {
        return EVENT_TYPE;
    }

    @Override
    public Map<String, Serializable> getFields() {
        return new HashMap<>(record.toMap());
    }

    public static class Builder extends BaseEvent.Builder<Builder> {
        private NetworkState record;

        @Override
        public Builder self() {
            return this;
        }

        public Builder setRecord(NetworkState record) {
            this.record = record;
            return this;
        }

        public static NetworkState getRecord(Builder builder) {
            return builder.record;
        }

        public DeviceStateEvent3 build() {
            return new DeviceStateEvent3(this);
        }
    }
}
