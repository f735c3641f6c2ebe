package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Event carrying the fields of a {@link KeyWrapper}, except for two removed entries.
 */
public class EventPayload5 extends CommonModule {

    private final KeyWrapper payload;

    // region Constructors
    private EventPayload5(final Builder builder) {
        super(builder);

        this.payload = Builder.getPayload(builder);
    }
    // endregion

    @Override
    public String getEventType() {
        return ConstantStrings3.PAYLOAD_EVENT;
    }

    @Override
    public Map<String, Serializable> getFields() {
        final Map<String, Serializable> output = new HashMap<>();

        output.putAll(DeviceSignalPayload.toFieldMap(payload.getKey()));
        output.remove(CryptoStrings.REMOVED_KEY_A);
        output.remove(CryptoStrings.REMOVED_KEY_B);

        return output;
    }

    /**
     * Builds instances of type {@link EventPayload5}.
     */
    public static class Builder extends BaseEvent.Builder<Builder> {

        // region Variables

        private KeyWrapper payload;
        // endregion

        public static KeyWrapper getPayload(final Builder builder) {
            return builder.payload;
        }

        // region Builder methods
        @Override
        public Builder self() {
            return this;
        }

        public Builder setPayload(final KeyWrapper payload) {
            this.payload = payload;
            return self();
        }

        /**
         * @return Instance built from this builder.
         */
        public EventPayload5 build() {
            return new EventPayload5(this);
        }
        // endregion
    }
}
