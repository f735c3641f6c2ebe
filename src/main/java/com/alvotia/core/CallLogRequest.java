package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CallLogRequest extends LocationBase {
    private final CallLogPayload payload;

    private CallLogRequest(Builder builder) {
        super(builder);
        this.payload = builder.getRecord();
    }

    @Override
    public String getEventType() {
        return EncodedKeys2.KEY_06;
    }

    @Override
    public Map<String, Serializable> getFields() {
        final HashMap<String, Serializable> map = new HashMap<>();
        map.putAll(payload.toMap());
        return map;
    }

    public static class Builder extends BaseEvent.Builder<Builder> {
        private CallLogPayload record;

        @Override
        public Builder self() {
            return this;
        }

        public Builder setRecord(final CallLogPayload record) {
            this.record = record;
            return this;
        }

        private CallLogPayload getRecord() {
            return record;
        }

        public CallLogRequest build() {
            return new CallLogRequest(this);
        }
    }
}
