package com.alvotia.core;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.alvotia.AlvotiaOptions;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class SyncManager extends LifecycleComponent {
    private final static String TAG = LogTags.tagFor(SyncManager.class);
    private final static long RECENT_WINDOW_MS = TimeUnit.MINUTES.toMillis(3);
    private final static boolean ENABLED = true;
    private final static long TIMEOUT_MS = TimeUnit.SECONDS.toMillis(15);
    public static final long INTERVAL_MS = TimeUnit.MINUTES.toMillis(5);
    public TransitionsStore store;
    public ActivityTransitionManager scheduler;
    public ActivityTransitionManager.ActivityCallback schedulerListener;
    public ObservableEventBinding<LabelledBundle> sessionHandler;
    public ObservableEventBinding<ResultHolder3> errorHandler;
    public ObservableEventBinding<ScanRequest> requestHandler;
    public TimedSample lastSession;
    public Set<Dimensions> pendingItems;
    public Set<ObservableEventBinding<TimedSample>> pendingRequests;
    public Set<ObservableEventBinding<SettingsSnapshot>> pendingCallbacks;
    public DeadlineTimer pendingTimer;
    public IntentResultParser resolver;
    public boolean started;
    public boolean requestPending;
    private final TimestampStore clock;
    private final SettingsStore settings;

    public static class Builder {
        private final Context context;
        private final EventBus3 bus;
        private TimestampStore policy;
        private SettingsStore settingsStore;

        public Builder(Context context, EventBus3 bus) {
            this.context = context;
            this.bus = bus;
        }

        public Builder withPolicy(TimestampStore policy) {
            this.policy = policy;

            return this;
        }

        public Builder withSettingsStore(SettingsStore settingsStore) {
            this.settingsStore = settingsStore;

            return this;
        }

        public SyncManager build() {
            return new SyncManager(this);
        }
    }

    private SyncManager(Builder builder) {
        super(builder.bus);

        AppContext.setAppContext(builder.context);
        this.pendingItems = new HashSet<>();
        this.pendingRequests = new HashSet<>();
        this.pendingCallbacks = new HashSet<>();
        this.clock = builder.policy;
        this.settings = builder.settingsStore;
        store = new TransitionsStore(builder.context);
        scheduler = new ActivityTransitionManager(builder.context);
        resolver = new IntentResultParser();
        sessionHandler = new ObservableEventBinding<>(new BaseEventHandler<LabelledBundle>(this) {
            @Override
            public void handleEvent(LabelledBundle event) {
                onIntent(event.getLabel(), event.getExtras());
            }
        });
        errorHandler = new ObservableEventBinding<>(new BaseEventHandler<ResultHolder3>(this) {
            @Override
            public void handleEvent(ResultHolder3 holder) {
                enqueueRequest(holder.getResult());
            }
        });
        requestHandler = new ObservableEventBinding<>(new BaseEventHandler<ScanRequest>(this) {
            @Override
            public void handleEvent(ScanRequest event) {
                switch (event.getPriority()) {
                    case 1:
                        enqueueItems(event.getItems(), event.getCallback());
                        break;
                    case 2:
                        removeItems(event.getItems(), event.getCallback());
                        break;
                }
            }
        });
        schedulerListener = new ActivityTransitionManager.ActivityCallback() {
            @Override
            public void onError() {
                runSafely(new Runnable() {
                    @Override
                    public void run() {
                        requestPending = false;
                        Marker error = SdkError.serviceUnavailable(11);
                        dispatchIfActive(error, new HashSet(pendingRequests));
                        resetState();
                    }
                });
            }

            @Override
            public void onTransitionsChanged(final Set<Dimensions> items) {
                runSafely(new Runnable() {
                    @Override
                    public void run() {
                        Marker error = SdkError.serviceUnavailable(11);
                        dispatchIfActive(error, new HashSet(pendingCallbacks));
                        pendingCallbacks.clear();
                        pendingItems.removeAll(items);
                        store.saveTransitions(pendingItems);
                    }
                });
            }

            @Override
            public void onEnabled() {
            }

            @Override
            public void onDisabled() {
                runSafely(new Runnable() {
                    @Override
                    public void run() {
                        pendingCallbacks.clear();
                    }
                });
            }
        };
    }

    private long getTimeout() {
        return this.settings.getLong(EncodedStrings5.encodedString111, TIMEOUT_MS);
    }

    private boolean isFeatureEnabled() {
        return this.settings.getBoolean(
                EncodedStrings5.encodedString110,
                SyncManager.ENABLED
        );
    }

    private boolean isAllowedNow() {
        AlvotiaOptions options = SdkConfigManager.getInstance(AppContext.getAppContext())
                .getOptions();

        return WakeupScheduler.isWakeupEnabled(options, settings);
    }

    @Override
    public void onReady() {
        if (pendingTimer != null) {
            pendingTimer.cancel();
        }

        eventBus.unsubscribe(
                LabelledBundle.class,
                sessionHandler
        );
        eventBus.unsubscribe(
                ResultHolder3.class,
                errorHandler
        );
        eventBus.unsubscribe(
                ScanRequest.class,
                requestHandler
        );
        scheduler.stop();
        pendingItems.clear();
        pendingCallbacks.clear();
        pendingRequests.clear();
        lastSession = null;
        requestPending = false;
        started = false;

        unregisterSubscriptions();
    }

    @Override
    public void onResume() {
        if (!started && isFeatureEnabled()) {
            scheduler.attach(eventBus.handlerFor(getComponentName()));
            started = true;
        }
    }

    @Override
    public void registerSubscriptions() {
        super.registerSubscriptions();

        eventBus.register(getComponentName());
        scheduler.setCallback(schedulerListener);
        eventBus.subscribe(
                LabelledBundle.class,
                sessionHandler
        );
        eventBus.subscribe(
                ResultHolder3.class,
                errorHandler
        );
        eventBus.subscribe(
                ScanRequest.class,
                requestHandler
        );
        pendingItems = store.getTransitions();
        if (isFeatureEnabled()) {
            runIfStarted(new Runnable() {
                @Override
                public void run() {
                    scheduler.attach(eventBus.handlerFor(getComponentName()));
                    boolean allowed = isAllowedNow();
                    if (!allowed) {
                        scheduler.removeUpdates();
                        scheduler.removeTransitions();
                    }
                }
            });
        }
    }

    @Override
    public void onPause() {
        scheduler.removeUpdates();
        resetState();
    }

    @Override
    public void onStart() {
        if (isFeatureEnabled()) {
            started = true;
        }
    }

    private void onSessionReady(@NonNull CodePair location) {
        if (pendingTimer != null) {
            pendingTimer.cancel();
        }
        lastSession = new TimedSample(location, clock.getTimestamp());

        dispatchIfActive(lastSession, new HashSet(pendingRequests));
        scheduler.removeUpdates();
        resetState();
    }

    private void enqueueRequest(ObservableEventBinding<TimedSample> listener) {
        long timestamp = clock.getTimestamp();
        if (lastSession != null && timestamp - lastSession.getTimestamp() <= RECENT_WINDOW_MS) {
            dispatchIfActive(lastSession, Collections.singletonList(listener));
        } else {
            pendingRequests.add(listener);
            if (isFeatureEnabled() && isAllowedNow()) {
                if (!requestPending && scheduler.requestUpdates(INTERVAL_MS)) {
                    requestPending = true;
                    TimedTask task = new TimedTask() {
                        @Override
                        public void execute() {
                            runSafely(new Runnable() {
                                @Override
                                public void run() {
                                    scheduler.removeUpdates();
                                    Marker error = SdkError.timeout(11);
                                    dispatchIfActive(
                                            error,
                                            new HashSet(pendingRequests)
                                    );
                                    resetState();
                                }
                            });
                        }
                    };
                    this.pendingTimer = new DeadlineTimer(
                            this.eventBus.handlerFor(
                                    getComponentName()
                            ),
                            task
                    );
                    this.pendingTimer.startAfter(getTimeout());
                }
            } else {
                dispatchIfActive(SdkError.serviceUnavailable(11), new HashSet(pendingRequests));
                resetState();
            }
        }
    }

    private void onIntent(String intent, Bundle extras) {
        if (intent.equals(Constants.OpaqueTokens.opaqueTokenB())) {
            if (lastSession == null || requestPending) {
                CodePair location = resolver.parseLocationResult(
                        AppContext.getAppContext(),
                        intent,
                        extras
                );
                if (location != null) {
                    onSessionReady(location);
                }
            }
        } else if (intent.equals(Constants.OpaqueTokens.opaqueTokenE())) {
            SettingsSnapshot status = resolver.parseTransitionResult(
                    AppContext.getAppContext(),
                    this.clock,
                    intent,
                    extras
            );
            if (status != null) {
                postIfActive(status);
            }
        }
    }

    private void resetState() {
        if (this.pendingTimer != null) {
            this.pendingTimer.cancel();
        }
        pendingRequests.clear();
        requestPending = false;
    }

    private void enqueueItems(
            Set<Dimensions> items,
            ObservableEventBinding<SettingsSnapshot> callback) {
        if (callback != null) {
            pendingCallbacks.add(callback);
        }
        if (isFeatureEnabled() && isAllowedNow()) {
            pendingItems.addAll(items);
            store.saveTransitions(pendingItems);
            if (!pendingItems.isEmpty()) {
                scheduler.requestTransitions(pendingItems, resolver);
            } else {
                Marker error = SdkError.systemPolicy(11);
                dispatchIfActive(error, new HashSet(pendingCallbacks));
            }
        } else {
            Marker error = SdkError.serviceUnavailable(11);
            dispatchIfActive(error, new HashSet(pendingCallbacks));
            pendingCallbacks.clear();
            pendingItems.clear();
            store.saveTransitions(pendingItems);
        }
    }

    private void removeItems(
            Set<Dimensions> items,
            ObservableEventBinding<SettingsSnapshot> callback) {
        if (isFeatureEnabled()) {
            pendingItems.removeAll(items);
            store.saveTransitions(pendingItems);
            if (pendingItems.isEmpty()) {
                scheduler.removeTransitions();
            } else {
                scheduler.requestTransitions(pendingItems, resolver);
            }
        } else {
            Marker error = SdkError.serviceUnavailable(11);
            dispatchIfActive(error, new HashSet(Collections.singletonList(callback)));
            pendingCallbacks.clear();
            pendingItems.clear();
            store.saveTransitions(pendingItems);
        }
        if (callback != null) {
            pendingCallbacks.remove(callback);
        }
    }
}
