package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Common event for the install status ({@link StatusPayload}) the install tracker reports.
 */
public class InstallStatusEvent extends CommonModule {

    private static final String EVENT_TYPE = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String KEY_STATUS = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String KEY_DETAIL = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String KEY_START = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String KEY_END = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String KEY_ERROR = StringDecoder.decryptToStringDefault(new byte[]{});

    private final StatusPayload payload;

    private InstallStatusEvent(StatusBuilder builder) {
        super(builder);
        this.payload = builder.payload;
    }

    @Override
    public String getEventType() {
        return EVENT_TYPE;
    }

    @Override
    public Map<String, Serializable> getFields() {
        Map<String, Serializable> fields = new HashMap<>();
        MapUtils.putIfNotNull(fields, KEY_STATUS, payload.getStatus());
        MapUtils.putIfNotNull(fields, KEY_DETAIL, payload.getDetail());
        MapUtils.putIfNotNull(fields, KEY_START, payload.getStartMillis());
        MapUtils.putIfNotNull(fields, KEY_END, payload.getEndMillis());
        MapUtils.putIfNotNull(fields, KEY_ERROR, payload.getError() != null ? payload.getError().getMessage() : null);
        return fields;
    }

    public static class StatusBuilder extends BaseEvent.Builder<StatusBuilder> {
        private StatusPayload payload;

        public static StatusBuilder create() {
            return new StatusBuilder();
        }

        @Override
        public StatusBuilder self() {
            return this;
        }

        public StatusBuilder withPayload(StatusPayload payload) {
            this.payload = payload;
            return this;
        }

        public InstallStatusEvent build() {
            return new InstallStatusEvent(this);
        }
    }
}
