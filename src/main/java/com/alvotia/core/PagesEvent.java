/*
 * Event whose type is EncodedKeys2.KEY_13 and whose fields come from a CounterSnapshot set on its
 * builder and flattened through PagesPayload.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class PagesEvent extends LocationBase {

    private CounterSnapshot data;

    private PagesEvent(Builder builder) {
        super(builder);
        data = Builder.getData(builder);
    }

    @Override
    public String getEventType() {
        return EncodedKeys2.KEY_13;
    }

    @Override
    public Map<String, Serializable> getFields() {
        // The payload is rebuilt on each call, and PagesPayload reads the snapshot at once, so
        // withData must have been given a non-null snapshot.
        PagesPayload payload = new PagesPayload(data);

        Map<String, Serializable> map = new HashMap<>();
        map.putAll(payload.toMap());

        return map;
    }

    public static class Builder extends BaseEvent.Builder<Builder> {
        private CounterSnapshot data;

        public static CounterSnapshot getData(Builder builder) {
            return builder.data;
        }

        @Override
        public Builder self() {
            return this;
        }

        public Builder withData(CounterSnapshot data) {
            this.data = data;
            return this;
        }

        public PagesEvent build() {
            return new PagesEvent(this);
        }

    }
}
