package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ContextEvent extends LocationBase {

    private final StringSet payload;

    public static class Builder extends BaseEvent.Builder<Builder> {
        private StringSet payload;

        public Builder setPayload(StringSet payload) {
            this.payload = payload;

            return this;
        }

        @Override
        public Builder self() {
            return this;
        }

        public ContextEvent build() {
            return new ContextEvent(this);
        }
    }

    @Override
    public String getEventType() {
        return EncodedKeys2.KEY_01;
    }

    private ContextEvent(Builder builder) {
        super(builder);
        payload = builder.payload;
    }


    @Override
    public Map<String, Serializable> getFields() {
        Map<String, Serializable> fields = new HashMap<>();
        fields.put(CryptoStrings.TAG_BETA, payload.getValues());
        return fields;
    }

}
