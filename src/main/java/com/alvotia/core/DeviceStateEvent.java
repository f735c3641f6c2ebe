/*
 * Describes a device-state event that carries a snapshot of device signals and an optional
 * timestamp on top of the shared event state handled by LocationBase and BaseEvent.Builder. The
 * Builder is self-typed so inherited setters keep returning this subclass's Builder, and
 * setEventTime and setPayload are aliases for its two own setters. When the event becomes an
 * EventResult, fixed success and failure texts are stamped onto it, and getFields flattens the
 * signals into a map.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class DeviceStateEvent extends LocationBase {
    private final String successMessage;
    private final String failureMessage;
    private final DeviceSignals3 signals;
    private final Long timestamp;

    /**
     * The two messages are fixed per instance; only signals and timestamp come from this builder,
     * the rest goes to the superclass.
     */
    public DeviceStateEvent(DeviceStateEvent.Builder builder) {
        super(builder);
        successMessage = "Successfully sent a device state event";
        failureMessage = "Failure to send a device state event";
        this.signals = Builder.getSignals(builder);
        this.timestamp = Builder.getTimestamp(builder);
    }

    public static class Builder extends BaseEvent.Builder<Builder> {
        @Override
        public Builder self() {
            return this;
        }

        private DeviceSignals3 signals;
        private Long timestamp;

        public static DeviceSignals3 getSignals(Builder builder) {
            return builder.signals;
        }

        public static Long getTimestamp(Builder builder) {
            return builder.timestamp;
        }

        public Builder setSignals(DeviceSignals3 signals) {
            this.signals = signals;
            return this;
        }

        public Builder setTimestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder setEventTime(Long timestamp) { return setTimestamp(timestamp); }

        public Builder setPayload(DeviceSignals3 signals) { return setSignals(signals); }

        public DeviceStateEvent build() {
            return new DeviceStateEvent(this);
        }
    }

    @Override
    public EventResult buildWithFlag(boolean value) {
        // Builds the base result first, then copies it through toBuilder so only the two messages
        // change and every other field is kept.
        return super.buildWithFlag(value).toBuilder()
                .setSuccessMessage(successMessage)
                .setFailureMessage(failureMessage)
                .build();
    }

    @Override
    public String getEventType() {
        return EncodedKeys2.KEY_19;
    }

    @Override
    public Map<String, Serializable> getFields() {
        // Wraps the stored DeviceSignals3 in a DeviceSignals2 to get its map form, then adds the
        // timestamp through MapUtils.putIfNotNull.
        DeviceSignals2 deviceSignals = new DeviceSignals2(signals);
        Map<String, Serializable> fields = new HashMap<>();
        fields.putAll(deviceSignals.toMap());
        MapUtils.putIfNotNull(fields, EncodedStrings6.decodedString63, timestamp);
        return fields;
    }
}
