package com.alvotia.core;

import java.util.concurrent.TimeUnit;

public class ForegroundTracker implements Task4 {
    public EventSubscription<StringValue2> listener;
    private final EventBus3 eventBus;
    private final ProgressListener tracker;
    private final SettingsStore preferences;
    private final ExceptionReporter appStateSource;

    private static final long SESSION_TIMEOUT_MS = TimeUnit.MINUTES.toMillis(30);
    private static final boolean DEBUG_ENABLED = true;

    private ForegroundTracker(Builder builder) {
        this.eventBus = Builder.getEventBus(builder);
        this.tracker = Builder.getTracker(builder);
        this.appStateSource = Builder.getAppStateSource(builder);
        this.preferences = Builder.getPreferences(builder);
        this.listener = new EventSubscription<>(ErrorSeverity.DEFAULT, Task4.class.getSimpleName(), new ResultCallback<StringValue2>() {
            @Override
            public void onResult(StringValue2 item) {
                onStateChanged(item);
            }
        });
    }

    @Override
    public void execute() {
        this.eventBus.subscribe(StringValue2.class, this.listener);

        String appState = this.appStateSource.getName();
        if (appState == null) {
            appState = "BACKGROUND";
        }
        onStateChanged(new StringValue2(appState));
    }

    public void onStateChanged(StringValue2 currentAppState) {
        boolean isTrackingAllowed = this.preferences.getBoolean(EncodedStrings5.encodedString004, true);
        boolean isAppForeground = currentAppState.getValue().equals("FOREGROUND");
        long timeoutPeriod = this.preferences.getLong(EncodedStrings5.encodedString005, SESSION_TIMEOUT_MS);

        if (isTrackingAllowed && isAppForeground) {

            this.tracker.onUpdate("foreground", null, timeoutPeriod);
        }
    }

    public static class Builder {
        private EventBus3 eventBus;
        private ProgressListener tracker;
        private ExceptionReporter appStateSource;
        private SettingsStore preferences;

        public Builder setAppStateSource(ExceptionReporter appStateSource) {
            this.appStateSource = appStateSource;
            return this;
        }

        public Builder setTracker(ProgressListener tracker) {
            this.tracker = tracker;
            return this;
        }

        public Builder setPreferences(SettingsStore preferences) {
            this.preferences = preferences;
            return this;
        }

        public Builder setEventBus(EventBus3 eventBus) {
            this.eventBus = eventBus;
            return this;
        }

        public ForegroundTracker build() {
            return new ForegroundTracker(this);
        }

        public static ExceptionReporter getAppStateSource(Builder builder) {
            return builder.appStateSource;
        }

        public static EventBus3 getEventBus(Builder builder) {
            return builder.eventBus;
        }

        public static SettingsStore getPreferences(Builder builder) {
            return builder.preferences;
        }

        public static ProgressListener getTracker(Builder builder) {
            return builder.tracker;
        }
    }
}
