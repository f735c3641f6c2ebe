package com.alvotia.core;

/**
 * The TransmissionCoordinator ServiceLocator builds from the settings store, the event bus, the
 * request signer, the request throttler (the job scheduler) and the clock.
 */
public final class TransmissionScheduler implements TransmissionCoordinator {
    private final SettingsStore settingsStore;
    private final EventBus3 eventBus;
    private final Transmitter transmitter;
    private final SessionCallbacks requestThrottler;
    private final TimestampStore timestampStore;

    private TransmissionScheduler(Builder builder) {
        this.settingsStore = builder.settingsStore;
        this.eventBus = builder.eventBus;
        this.transmitter = builder.transmitter;
        this.requestThrottler = builder.requestThrottler;
        this.timestampStore = builder.timestampStore;
    }

    public static class Builder {
        private SettingsStore settingsStore;
        private EventBus3 eventBus;
        private Transmitter transmitter;
        private SessionCallbacks requestThrottler;
        private TimestampStore timestampStore;

        public Builder setSettingsStore(SettingsStore settingsStore) {
            this.settingsStore = settingsStore;
            return this;
        }

        public Builder setEventBus(EventBus3 eventBus) {
            this.eventBus = eventBus;
            return this;
        }

        public Builder setTransmitter(Transmitter transmitter) {
            this.transmitter = transmitter;
            return this;
        }

        public Builder setRequestThrottler(SessionCallbacks requestThrottler) {
            this.requestThrottler = requestThrottler;
            return this;
        }

        public Builder setTimestampStore(TimestampStore timestampStore) {
            this.timestampStore = timestampStore;
            return this;
        }

        public TransmissionScheduler build() {
            return new TransmissionScheduler(this);
        }
    }
}
