/*
 * Builds an analytics event from one TokenRecord payload plus the session inherited from
 * CommonModule, exposing both as a map of serializable fields. An EventBuilder collects the
 * payload alongside whatever its Builder parent holds, and build() hands the builder to the
 * private constructor, which passes it to CommonModule first and then copies the payload out.
 * getFields builds a fresh HashMap on every call, so callers can change the result without
 * touching the event.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AnalyticsEvent extends CommonModule {
    private TokenRecord payload;

    private AnalyticsEvent(EventBuilder builder) {
        super(builder);

        // Reads the payload through the static accessor; a builder without setPayload leaves it
        // null here.
        this.payload = EventBuilder.getPayload(builder);
    }

    @Override
    public String getEventType() {
        return ConstantStrings3.stringConstant5;
    }

    @Override
    public Map<String, Serializable> getFields() {
        final Map<String, Serializable> fields = new HashMap<>();

        // The payload is dereferenced with no check, so setPayload must have been called before
        // build(). The token and formatted timestamp are put directly; the remaining payload
        // values go through MapUtils.putIfNotNull.
        fields.put(ConfigKeys2.keyFirst, payload.getToken());
        fields.put(ConfigKeys2.keySecond,
                DateFormats.format(payload.getTimestamp()));
        MapUtils.putIfNotNull(fields, ConfigKeys2.keyThird, payload.getSource());
        MapUtils.putIfNotNull(fields, ConfigKeys2.keyFourth, payload.getExpiry());
        MapUtils.putIfNotNull(fields, ConfigKeys2.keyFifth, payload.getDeadline());
        MapUtils.putIfNotNull(fields, ConfigKeys2.keyEighth, payload.getAttempts());

        // session is an inherited field, read once into a local and dereferenced directly, so it
        // must be set before getFields runs.
        final DeviceReport currentSession = session;
        MapUtils.putIfNotNull(fields, ConfigKeys2.keySixth, currentSession.getToken());
        MapUtils.putIfNotNull(fields, ConfigKeys2.keySeventh, currentSession.getSessionId());

        return fields;
    }

    public static class EventBuilder extends Builder<EventBuilder> {
        private TokenRecord payload;

        public static TokenRecord getPayload(EventBuilder builder) {
            return builder.payload;
        }

        @Override
        public EventBuilder self() {
            return this;
        }

        public EventBuilder setPayload(TokenRecord payload) {
            this.payload = payload;
            return this;
        }

        public AnalyticsEvent build() {
            return new AnalyticsEvent(this);
        }
    }
}
