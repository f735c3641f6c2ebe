/*
 * Answers requests for a location record arriving through onUpdate. Each request is served at once
 * with the stored record, parked until a record arrives, or reset. Records come from ResultHolder4
 * events once onStart has subscribed, and onDeparture keeps the newest and hands it to every
 * parked request. A single timeout, started when the first request is parked, resets all parked
 * requests when it fires. pendingRequests, scheduled, pendingTimeout and lastDeparture are shared
 * by the bus task, the subscription callback and the timeout.
 */
package com.alvotia.core;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Collects pending requests and answers them with the latest non-departure
 * record, or resets them once the waiting window has elapsed.
 */
public class EventTracker4 implements ProgressListener {
    public final static String TAG = ProgressListener.class.getSimpleName();

    /**
     * Default wait of 30,000 ms, used when the settings hold no value under WINDOW_MS_KEY.
     */
    public final static long WINDOW_MS = TimeUnit.SECONDS.toMillis(30L);

    private final EventBus3 eventBus;
    private final Listener logger;
    private final TimestampStore clock;
    private final SettingsStore settings;
    private final ProcessorFactory timerFactory;
    public List<ScanWindow> pendingRequests;
    private final ToggleState featureFlags;
    private DeadlineTimer pendingTimeout;
    public boolean scheduled;
    public EventSubscription<ResultHolder4> subscription;
    public LocalizationRecord lastDeparture;

    private EventTracker4(Builder builder) {
        this.eventBus = Builder.getEventBus(builder);
        this.logger = Builder.getLogger(builder);
        this.clock = Builder.getClock(builder);
        this.settings = Builder.getSettings(builder);
        // Only the timer factory has a default. The bus, logger, clock, settings and feature flags
        // are used without null checks, so the builder must set them.
        this.timerFactory = (Builder.getTimerFactory(builder) != null) ? Builder.getTimerFactory(builder) : new ProcessorFactory();
        this.pendingRequests = new ArrayList<ScanWindow>();
        this.featureFlags = Builder.getFeatureFlags(builder);
        this.subscription = new EventSubscription<ResultHolder4>(ErrorSeverity.SUBSCRIPTION, TAG,
                new ResultCallback<ResultHolder4>() {
                    @Override
                    public void onResult(ResultHolder4 result) {
                        // ResultHolder4 events reach onDeparture only after onStart has subscribed
                        // this callback.
                        onDeparture(result.getRecord());
                    }
                }
        );
    }

    @Override
    public void onStart() {
        this.eventBus.subscribe(ResultHolder4.class, this.subscription);
    }

    @Override
    public void onUpdate(String message, Callback3 source, final long startTime) {
        // Requests are handled only while the feature is locally disabled. Otherwise the caller is
        // reset at once on the calling thread.
        if (!featureFlags.isLocallyDisabled()) {
            if (source != null) {
                source.onReset();
            }
            return;
        }

        eventBus.post(TAG, ErrorSeverity.TASK, new Runnable() {
            @Override
            public void run() {
                // The window's clock time is taken when this task runs on the bus, not when
                // onUpdate was called.
                final ScanWindow window = new ScanWindow(source, startTime, clock.getTimestamp());
                // A stored record close enough in time answers the request immediately, on a
                // background thread.
                if (isWithin(window, lastDeparture)) {
                    TaskChain.builder()
                            .setScheduler(ThreadPools.getBackgroundPools())
                            .addStep(new VoidTask2() {
                                @Override
                                public void doWork() {
                                    Callback3 source = window.getSource();
                                    if (source != null) {
                                        source.onEvent(lastDeparture);
                                    }
                                }
                            }).buildAndStart();
                } else if (getWindowMs() > 0L) {
                    pendingRequests.add(window);
                    startTimeout(message);
                } else {
                    TaskChain.builder()
                            .setScheduler(ThreadPools.getBackgroundPools())
                            .addStep(new VoidTask2() {
                                @Override
                                public void doWork() {
                                    Callback3 source = window.getSource();
                                    if (source != null) {
                                        source.onReset();
                                    }
                                }
                            }).buildAndStart();
                }
            }
        });
    }

    private void clearPending() {
        if (pendingTimeout != null) {
            pendingTimeout.cancel();
        }
        // Every parked request is reset, each in its own background task. The list is then emptied
        // so a later record does not answer the same requests again.
        for(final ScanWindow window: pendingRequests){
            TaskChain.builder()
                    .setScheduler(ThreadPools.getBackgroundPools())
                    .addStep(new VoidTask2() {
                        @Override
                        public void doWork() {
                            Callback3 source = window.getSource();
                            if (source != null) {
                                source.onReset();
                            }
                        }
                    }).buildAndStart();
        }
        pendingRequests.clear();
        // Lets the next parked request start a fresh timeout.
        scheduled = false;
    }

    private void onDeparture(LocalizationRecord result) {
        // Results of category departure are skipped entirely: the timeout keeps running and parked
        // requests stay parked.
        if ("departure".equals(result.getCategory())) {
            // ignore departure results
            return;
        }
        if (pendingTimeout != null) {
            pendingTimeout.cancel();
        }

        // keep the latest result
        if ((lastDeparture != null) && (result.getCreatedAt() < lastDeparture.getCreatedAt())) {
            result = this.lastDeparture;
        }
        this.lastDeparture = result;
        for (final ScanWindow window : pendingRequests) {
            TaskChain.builder()
                    .setScheduler(ThreadPools.getBackgroundPools())
                    .addStep(new VoidTask2() {
                        @Override
                        public void doWork() {
                            Callback3 source = window.getSource();
                            if (source != null) {
                                source.onEvent(lastDeparture);
                            }
                        }
                    })
                    .buildAndStart();
        }
        pendingRequests.clear();
        scheduled = false;
    }

    private void startTimeout(String message) {
        // Only one timeout runs at a time. Requests parked while it runs share its deadline,
        // measured from the first of them.
        if (scheduled) {
            return;
        }

        TimedTask timeout = new TimedTask() {
            @Override
            public void execute() {
                clearPending();
            }
        };
        // schedule
        this.pendingTimeout = this.timerFactory.createProcessor(this.eventBus.schedulerFor(TAG), timeout);
        this.pendingTimeout.startAfter(getWindowMs());
        scheduled = true;
        // The warning is logged once per timeout, with the message of the request that started it.
        this.logger.onWarning(message);
    }

    private boolean isWithin(ScanWindow a, LocalizationRecord b) {
        // Example: end time 10,000, record created at 7,000 and start time 5,000 give 3,000 <=
        // 5,000, so the record answers the request. A record created at 4,000 gives 6,000, so it
        // does not.
        return ((b != null) && (a != null) && (Math.abs(a.getEndTime() - b.getCreatedAt()) <= a.getStartTime()));
    }

    private long getWindowMs() {
        // Read on every call, so a changed setting applies to the next request and the next
        // timeout.
        return this.settings.getLong(EncodedStrings5.WINDOW_MS_KEY, WINDOW_MS);
    }

    public static class Builder {
        private TimestampStore clock;
        private EventBus3 eventBus;
        private Listener logger;
        private SettingsStore settings;
        private ProcessorFactory timerFactory;
        private ToggleState featureFlags;

        public Builder withFeatureFlags(ToggleState flags) {
            this.featureFlags = flags;
            return this;
        }

        public Builder withTimerFactory(ProcessorFactory factory) {
            this.timerFactory = factory;
            return this;
        }

        public Builder withClock(TimestampStore clock) {
            this.clock = clock;
            return this;
        }

        public Builder withLogger(Listener logger) {
            this.logger = logger;
            return this;
        }

        public Builder withSettings(SettingsStore settings) {
            this.settings = settings;
            return this;
        }

        public Builder withEventBus(EventBus3 eventBus) {
            this.eventBus = eventBus;
            return this;
        }

        public EventTracker4 build() {
            return new EventTracker4(this);
        }

        /**
         * These static getters let the private constructor read the builder's fields.
         */
        public static TimestampStore getClock(Builder builder) {
            return builder.clock;
        }

        public static EventBus3 getEventBus(Builder builder) {
            return builder.eventBus;
        }

        public static SettingsStore getSettings(Builder builder) {
            return builder.settings;
        }

        public static ToggleState getFeatureFlags(Builder builder) {
            return builder.featureFlags;
        }

        public static Listener getLogger(Builder builder) {
            return builder.logger;
        }

        public static ProcessorFactory getTimerFactory(Builder builder) {
            return builder.timerFactory;
        }
    }
}
