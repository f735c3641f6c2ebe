package com.alvotia.core;

import java.io.Serializable;
import java.util.Map;

public class LocalizedCustomEvent extends LocationBase {

    private final String successMessage =
            "Successfully called trackLocalizedEvent(), sending localized custom event with properties: ";
    private final String failureMessage =
            "Call to trackLocalizedEvent() failed to send a localized custom event with properties: ";

    private final LocalizedEvent event;

    private LocalizedCustomEvent(Builder builder) {
        super(builder);

        this.event = builder.event;
    }

    @Override
    public EventResult buildWithFlag(boolean enabled) {
        EventResult eventResult = super.buildWithFlag(enabled);
        String properties = "null";
        if (eventResult.getFields() != null && eventResult.getFields().get("custom_properties") != null) {
            properties = eventResult.getFields().get("custom_properties").toString();
        }
        return eventResult
                .toBuilder()
                .setSuccessMessage(successMessage + properties)
                .setFailureMessage(failureMessage + properties)
                .build();
    }

    @Override
    public String getEventType() {
        return ConstantStrings3.stringConstant9;
    }

    @Override
    public Map<String, Serializable> getFields() {
        EventPayload2 eventPayload =
                new EventPayload2.Builder()
                        .withData(event)
                        .withSession(session)
                        .withTimestamp(timestamp)
                        .build();

        Map<String, Serializable> fields = eventPayload.getFields();
        MapUtils.putIfNotNull(fields, StringConstants14.LOCALE_KEY, event.getLocale());

        return fields;
    }

    public static class Builder extends BaseEvent.Builder<LocalizedCustomEvent.Builder> {
        private LocalizedEvent event;

        @Override
        public Builder self() {
            return this;
        }

        public LocalizedCustomEvent.Builder setEvent(LocalizedEvent event) {
            this.event = event;
            return this;
        }

        public LocalizedCustomEvent build() {
            return new LocalizedCustomEvent(this);
        }
    }
}
