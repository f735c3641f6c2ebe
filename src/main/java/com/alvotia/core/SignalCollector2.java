package com.alvotia.core;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Collection;

public class SignalCollector2 extends LifecycleComponent {
    private static final String logTag = LogTags.tagFor(SignalCollector2.class);

    public static class ControllerBuilder {
        private final Context context;
        private final EventBus3 settings;
        private TimestampStore clock;
        private SettingsStore config;

        public ControllerBuilder(final Context context,
                                 final EventBus3 settings) {
            this.context = context;
            this.settings = settings;
        }

        public ControllerBuilder withClock(TimestampStore clock) {
            this.clock = clock;
            return this;
        }

        public ControllerBuilder withConfig(SettingsStore config) {
            this.config = config;
            return this;
        }

        public SignalCollector2 build() {
            return new SignalCollector2(this);
        }

        public static EventBus3 getSettings(ControllerBuilder builder) {
            return builder.settings;
        }

        public static TimestampStore getClock(ControllerBuilder builder) {
            return builder.clock;
        }

        public static SettingsStore getConfig(ControllerBuilder builder) {
            return builder.config;
        }
        public static Context getContext(ControllerBuilder builder) {
            return builder.context;
        }
    }

    private static final int defaultScore = 75;
    private static final IntRange weakRssiRange = IntRange.of(-110, -90);
    private static final IntRange strongRssiRange = IntRange.of(-70, -50);

    private final TimestampStore clock;

    public ObservableEventBinding<ContactsPayload> snapshotListener;
    public ObservableEventBinding<BatchRequest> fixListener;
    public ObservableEventBinding<TimedSample> stateListener;

    public ContactsPayload snapshot;
    public SignalStats lastFix;

    public ThresholdChecker wifiScorer;
    public ScoreClassifier rssiScorer;
    public SignalClassifier locationScorer;

    private SignalCollector2(ControllerBuilder builder) {
        super(ControllerBuilder.getSettings(builder));
        AppContext.setAppContext(ControllerBuilder.getContext(builder));
        this.clock = ControllerBuilder.getClock(builder);
        this.wifiScorer = new ThresholdChecker(ControllerBuilder.getConfig(builder).getInt(
                EncodedStrings5.encodedString129, defaultScore));
        this.rssiScorer = new ScoreClassifier(ControllerBuilder.getConfig(builder).getConfig(
                EncodedStrings5.encodedString123, strongRssiRange), ControllerBuilder.getConfig(builder).getConfig(
                EncodedStrings5.encodedString122, weakRssiRange));
        this.locationScorer = new SignalClassifier(ControllerBuilder.getConfig(builder));
        snapshotListener = new ObservableEventBinding<>(new BaseEventHandler<ContactsPayload>(this) {
            @Override
            public void handleEvent(ContactsPayload snapshot) {
                setSnapshot(snapshot);
            }
        });
        fixListener = new ObservableEventBinding<>(new BaseEventHandler<BatchRequest>(this) {
            @Override
            public void handleEvent(BatchRequest fix) {
                updateLocation(fix);
            }
        });
        stateListener = new ObservableEventBinding<>(new BaseCellListener(this) {
            @Override
            public void onResult(TimedSample wifi) {
                onSignal(wifi);
            }
            @Override
            public void onError(SdkError ne) {
                refresh();
            }
        });
    }

    private void evaluateSnapshot() {
        if (snapshot != null) {
            Collection<CellInfoSnapshot> cells = snapshot.getItems();
            int rssi = rssiScorer.classify(cells);
            if (isNonZero(rssi)) {
                emit(new LocationEvent2(rssi, clock.getTimestamp()));
                return;
            }
        }
        fallbackScore();
    }

    private void emit(@NonNull final LocationEvent2 locationEvent) {
        postIfActive((Signal) locationEvent);
    }

    private void scoreWifi(@NonNull TimedSample wifi) {
        CodePair snapshot = wifi.getValue();
        int score = wifiScorer.check(snapshot);
        if (isNonZero(score)) {
            emit(new LocationEvent2(score, clock.getTimestamp()));
        } else {
            evaluateSnapshot();
        }
    }

    private void setSnapshot(ContactsPayload s) {
        snapshot = s;
    }

    private void updateLocation(BatchRequest fix) {
        if (fix != null) lastFix = SignalStats.fromSignals(fix.getItems());
    }

    private boolean isNonZero(int score) {
        return score != 0;
    }

    private void fallbackScore() {
        int score = 0;
        if (lastFix != null) {
            score = locationScorer.classify(lastFix);
        }
        emit(new LocationEvent2(score, clock.getTimestamp()));
    }

    private void onSignal(TimedSample wifi) {
        if (wifi != null) {
            scoreWifi(wifi);
        } else {
            evaluateSnapshot();
        }
    }

    private void refresh() {
        evaluateSnapshot();
    }

    @Override
    public void onStart() {
        postIfActive(new ResultHolder3(stateListener));
    }

    @Override
    public void onPause() {}

    @Override
    public void onReady() {
        eventBus.unsubscribe(ContactsPayload.class, snapshotListener);
        eventBus.unsubscribe(BatchRequest.class, fixListener);
        lastFix = null;
        snapshot = null;
        unregisterSubscriptions();
    }

    @Override
    public void registerSubscriptions() {
        super.registerSubscriptions();
        eventBus.subscribe(ContactsPayload.class, snapshotListener);
        eventBus.subscribe(BatchRequest.class, fixListener);
    }
}
