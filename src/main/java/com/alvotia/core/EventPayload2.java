package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class EventPayload2 extends CommonModule {
    private TrackedEvent2 data;

    public static class Builder extends BaseEvent.Builder<Builder> {
        private TrackedEvent2 data;

        @Override
        public Builder self() {
            return this;
        }

        public Builder withData(TrackedEvent2 data) {
            this.data = data;

            return this;
        }

        public EventPayload2 build() {
            return new EventPayload2(this);
        }
    }

    private EventPayload2(Builder builder) {
        super(builder);
        this.data = builder.data;
    }

    @Override
    public String getEventType() {
        return ConstantStrings3.stringConstant9;
    }

    @Override
    public Map<String, Serializable> getFields() {
        Map<String, Serializable> fields = new HashMap<>();
        fields.put(ConstantKeys3.EVENT_NAME, data.getName());
        Map<String, String> params = data.getParams();
        if (params != null && params.size() != 0) {
            fields.put(ConstantKeys3.EVENT_PARAMS, new HashMap<>(params));
        }
        return fields;
    }
}
