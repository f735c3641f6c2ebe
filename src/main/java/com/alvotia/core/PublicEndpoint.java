package com.alvotia.core;

/**
 * The CompletionListener ServiceLocator builds from the event bus, the session provider and the clock,
 * served by ServiceLocator.getCompletionListener() / Services.getCompletion(). No caller calls
 * onComplete() and nothing in the code says what a completion publishes, so it publishes nothing.
 */
public final class PublicEndpoint implements CompletionListener {
    private final EventBus3 eventBus;
    private final DeviceInfoProvider sessionProvider;
    private final TimestampStore timestampStore;

    private PublicEndpoint(Builder builder) {
        this.eventBus = builder.eventBus;
        this.sessionProvider = builder.sessionProvider;
        this.timestampStore = builder.timestampStore;
    }

    @Override
    public void onComplete() {
    }

    public static class Builder {
        private EventBus3 eventBus;
        private DeviceInfoProvider sessionProvider;
        private TimestampStore timestampStore;

        public Builder setEventBus(EventBus3 eventBus) {
            this.eventBus = eventBus;
            return this;
        }

        public Builder setSessionProvider(DeviceInfoProvider sessionProvider) {
            this.sessionProvider = sessionProvider;
            return this;
        }

        public Builder setTimestampStore(TimestampStore timestampStore) {
            this.timestampStore = timestampStore;
            return this;
        }

        public PublicEndpoint build() {
            return new PublicEndpoint(this);
        }
    }
}
