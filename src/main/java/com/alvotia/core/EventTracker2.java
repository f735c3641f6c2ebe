/*
 * Sends pending events through an EventBus3 after attaching a localization record obtained through
 * a ProgressListener. onSuccess hands a Callback3 to onFailure, which asks the listener under the
 * "localized_event" name with a timeout read from settings. The callback method the listener then
 * invokes decides whether the event goes out with the returned record or with none. Instances come
 * only from the Builder, which does not check that its three collaborators were set.
 */
package com.alvotia.core;

import java.util.concurrent.TimeUnit;

public class EventTracker2 implements ResultCallback4 {
    /**
     * One minute, i.e. 60000 ms. It is used only when settings hold no LOCALIZED_EVENT_TIMEOUT
     * value.
     */
    public static final long TIMEOUT_MILLIS;
    private final EventBus3 client;
    private final ProgressListener eventLogger;
    private final SettingsStore configProvider;

    static {
        TIMEOUT_MILLIS = TimeUnit.MINUTES.toMillis(1L);
    }

    private EventTracker2(EventTracker2.Builder builder) {
        this.client = EventTracker2.Builder.clientOf(builder);
        this.eventLogger = EventTracker2.Builder.eventLoggerOf(builder);
        this.configProvider = EventTracker2.Builder.configProviderOf(builder);
    }

    /**
     * Static accessor so the anonymous Callback3 in onSuccess can reach the client.
     */
    public static EventBus3 getClient(EventTracker2 tracker) {
        return tracker.client;
    }

    @Override
    public void onSuccess(PendingEvent event) {
        this.onFailure(new Callback3() {
            @Override
            public void onReset() {
                // The reset path still sends the event, with its localization cleared to null
                // rather than dropped.
                EventTracker2.getClient(EventTracker2.this).send(event.withLocalization((LocalizationRecord)null));
            }

            @Override
            public void onEvent(LocalizationRecord result) {
                EventTracker2.getClient(EventTracker2.this).send(event.withLocalization(result));
            }
        });
    }

    @Override
    public void onFailure(Callback3 callback) {
        // A stored value overrides the default on every call, so a settings change takes effect
        // for the next event without rebuilding the tracker.
        long timeout = this.configProvider.getLong(ConfigKeys.LOCALIZED_EVENT_TIMEOUT, TIMEOUT_MILLIS);
        this.eventLogger.onUpdate("localized_event", callback, timeout);
    }

    public static class Builder {
        private ProgressListener eventLogger;
        private SettingsStore configProvider;
        private EventBus3 client;

        public static SettingsStore configProviderOf(EventTracker2.Builder builder) {
            return builder.configProvider;
        }

        public static EventBus3 clientOf(EventTracker2.Builder builder) {
            return builder.client;
        }

        public static ProgressListener eventLoggerOf(EventTracker2.Builder builder) {
            return builder.eventLogger;
        }

        public EventTracker2.Builder setEventLogger(ProgressListener eventLogger) {
            this.eventLogger = eventLogger;
            return this;
        }

        public EventTracker2.Builder setConfigProvider(SettingsStore configProvider) {
            this.configProvider = configProvider;
            return this;
        }

        public EventTracker2.Builder setClient(EventBus3 client) {
            this.client = client;
            return this;
        }

        /**
         * Nothing is validated here, so an unset collaborator only surfaces as a
         * NullPointerException when onSuccess or onFailure first uses it.
         */
        public EventTracker2 build() {
            return new EventTracker2(this);
        }
    }
}
