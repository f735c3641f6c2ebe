package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** Event that reports a DeviceRecord: its name and its enabled, active and verified flags. */
public class DeviceRecordEvent extends LocationBase {
    private static final String EVENT_TYPE = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String KEY_NAME = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String KEY_ENABLED = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String KEY_ACTIVE = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String KEY_VERIFIED = StringDecoder.decryptToStringDefault(new byte[]{});

    private final DeviceRecord record;

    private DeviceRecordEvent(Builder builder) {
        super(builder);
        this.record = Builder.getRecord(builder);
    }

    @Override
    public String getEventType() {
        return EVENT_TYPE;
    }

    @Override
    public Map<String, Serializable> getFields() {
        Map<String, Serializable> map = new HashMap<>();
        MapUtils.putIfNotNull(map, KEY_NAME, record.getName());
        MapUtils.putIfNotNull(map, KEY_ENABLED, record.getEnabled());
        MapUtils.putIfNotNull(map, KEY_ACTIVE, record.getActive());
        MapUtils.putIfNotNull(map, KEY_VERIFIED, record.getVerified());
        return map;
    }

    public static class Builder extends BaseEvent.Builder<Builder> {
        private DeviceRecord record;

        @Override
        public Builder self() {
            return this;
        }

        public Builder withRecord(DeviceRecord record) {
            this.record = record;
            return this;
        }

        public static DeviceRecord getRecord(Builder builder) {
            return builder.record;
        }

        public DeviceRecordEvent build() {
            return new DeviceRecordEvent(this);
        }
    }
}
