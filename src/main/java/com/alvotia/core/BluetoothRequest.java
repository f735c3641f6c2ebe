package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** Event that reports a count (CountValue). */
public class BluetoothRequest extends LocationBase {
    private static final String EVENT_TYPE = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String KEY_COUNT = StringDecoder.decryptToStringDefault(new byte[]{});

    private final CountValue payload;

    private BluetoothRequest(Builder builder) {
        super(builder);
        this.payload = Builder.getPayload(builder);
    }

    @Override
    public String getEventType() {
        return EVENT_TYPE;
    }

    @Override
    public Map<String, Serializable> getFields() {
        Map<String, Serializable> map = new HashMap<>();
        map.put(KEY_COUNT, payload.getCount());
        return map;
    }

    public static class Builder extends BaseEvent.Builder<Builder> {
        private CountValue payload;

        @Override
        public Builder self() {
            return this;
        }

        public Builder setPayload(CountValue payload) {
            this.payload = payload;
            return this;
        }

        public static CountValue getPayload(Builder builder) {
            return builder.payload;
        }

        public BluetoothRequest build() {
            return new BluetoothRequest(this);
        }
    }
}
