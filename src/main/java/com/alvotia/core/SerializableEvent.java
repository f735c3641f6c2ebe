/*
 * Event whose type is a fixed string constant and whose fields come from a ValueHolder3 payload.
 * The shared event fields are set by BaseEvent.Builder through the CommonModule superclass.
 * EventBuilder adds the payload, and build passes the builder to the private constructor.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SerializableEvent extends CommonModule {
    private ValueHolder3 payload;

    private SerializableEvent(EventBuilder builder) {
        // The superclass constructor has to run first and consumes the shared builder state before
        // the payload is copied in.
        super(builder);
        this.payload = EventBuilder.getPayload(builder);
    }

    @Override
    public String getEventType() {
        return ConstantStrings3.stringConstant2;
    }

    @Override
    public Map<String, Serializable> getFields() {
        // Wraps the converted map in a new HashMap, so callers get a mutable map of their own. The
        // payload must have been set on the builder, or payload.getValue() throws a
        // NullPointerException.
        return new HashMap<>(FlagsRecord.toMap(this.payload.getValue()));
    }

    public static class EventBuilder extends BaseEvent.Builder<EventBuilder> {
        private ValueHolder3 payload;

        public EventBuilder payload(ValueHolder3 value) {
            this.payload = value;
            return this;
        }

        /**
         * Returns this builder typed as EventBuilder, so setters inherited from BaseEvent.Builder
         * can be chained with payload.
         */
        @Override
        public EventBuilder self() {
            return this;
        }

        public SerializableEvent build() {
            return new SerializableEvent(this);
        }

        public static ValueHolder3 getPayload(EventBuilder builder) {
            return builder.payload;
        }
    }
}
