package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class TelemetryRequest extends LocationBase {
    private SearchFilter payload;

    private TelemetryRequest(TelemetryRequestBuilder builder) {
        super(builder);
        this.payload = builder.payload;
    }

    @Override
    public String getEventType() {
        return EncodedKeys2.KEY_15;
    }

    @Override
    public Map<String, Serializable> getFields() {
        Map<String, Serializable> map = new TrackedEvent(payload).toMap();
        return new HashMap<>(map);
    }

    public static class TelemetryRequestBuilder extends BaseEvent.Builder<TelemetryRequestBuilder> {
        private SearchFilter payload;

        @Override
        public TelemetryRequestBuilder self() {
            return this;
        }

        public TelemetryRequestBuilder setPayload(SearchFilter payload) {
            this.payload = payload;
            return this;
        }

        public TelemetryRequest build() {
            return new TelemetryRequest(this);
        }
    }
}
