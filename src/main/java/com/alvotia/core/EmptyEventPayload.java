/*
 * Event with no content: it reports the empty-payload event type and returns an empty field map.
 * Its Builder returns itself from self() so inherited chained setters keep this concrete type, and
 * build hands the builder to the parent constructor.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class EmptyEventPayload extends CommonModule {
    private EmptyEventPayload(EmptyEventPayload.Builder builder) {
        super(builder);
    }

    @Override
    public String getEventType() {
        return EventTypes.EMPTY_PAYLOAD_TYPE;
    }

    @Override
    public Map<String, Serializable> getFields() {
        // A new map is made on every call, so a caller that adds entries to it does not affect
        // later calls.
        return new HashMap<String, Serializable>();
    }

    public static class Builder extends BaseEvent.Builder<EmptyEventPayload.Builder> {
        @Override
        public EmptyEventPayload.Builder self() {
            return this;
        }

        public EmptyEventPayload build() {
            return new EmptyEventPayload(this);
        }
    }
}
