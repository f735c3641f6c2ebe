package com.alvotia.core;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class TimeWindowChecker extends LifecycleComponent {

    public static final long SHORT_WINDOW_MS = TimeUnit.MINUTES.toMillis(15);
    public static final long LONG_WINDOW_MS = TimeUnit.MINUTES.toMillis(30);
    public TimeWindowScheduler scheduler;

    private static final String TAG = LogTags.tagFor(TimeWindowChecker.class);
    private static final Set<IntPair> WINDOWS = new HashSet<>(Arrays.<IntPair>asList(
            new IntPair(12, 0), new IntPair(12, 30), new IntPair(13, 0)));
    private final TimestampStore clock;
    private final ConsentManager2 policy;
    private final SettingsStore config;

    private TimeWindowChecker(TimeWindowCheckerBuilder y) {
        super(TimeWindowCheckerBuilder.getStore(y));
        AppContext.setAppContext(TimeWindowCheckerBuilder.getContext(y));
        this.clock = TimeWindowCheckerBuilder.getClock(y);
        this.policy = TimeWindowCheckerBuilder.getPolicy(y);
        this.config = TimeWindowCheckerBuilder.getConfig(y);
    }

    private void reportWindowState() {
        int riskLevel = isInWindow(
                buildWindows(scheduler.getTimestampsMillis()),
                clock.getTimestamp()
        ) ? 1 : 0;
        postIfActive(new RiskLevel(riskLevel));
    }

    private String formatTime(long ts) {
        return new Date(ts).toString();
    }

    private Set<LongRange> buildWindows(Set<Long> points) {
        Set<LongRange> windows = new HashSet<>();
        for (Long p: points) {
            long start = p - SHORT_WINDOW_MS - LONG_WINDOW_MS;
            long end = p + SHORT_WINDOW_MS;
            windows.add(new LongRange(start, end));
        }
        return windows;
    }

    private boolean isInWindow(Set<LongRange> windows, long nowMs) {
        for (LongRange range: windows) {
            if (range.contains(nowMs)) {
                return true;
            }
        }
        return false;
    }

    @NonNull
    private SyncConfig loadConfig() {
        SyncConfig syncConfig = SettingsState.buildFrom(this.config);
        return syncConfig == null ? new SyncConfig() : syncConfig;
    }

    @Override
    public void onReady() {
        unregisterSubscriptions();
    }

    @Override
    public void registerSubscriptions() {
        super.registerSubscriptions();
        loadConfig();
        this.scheduler = (new TimeWindowScheduler.Builder())
                .setTimestamps(config.getRecordSet(SettingsKeys.timeWindows,
                        WINDOWS))
                .setClock(this.clock)
                .build();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStart() {
        if (this.policy.isRemote()) {
            reportWindowState();
        }
    }

    public static class TimeWindowCheckerBuilder {
        private final Context context;
        private final EventBus3 store;
        private TimestampStore clock;
        private ConsentManager2 policy;
        private SettingsStore config;

        public TimeWindowCheckerBuilder(Context context, EventBus3 store) {
            this.context = context;
            this.store = store;
        }

        public static TimestampStore getClock(TimeWindowCheckerBuilder y) {
            return y.clock;
        }

        public static EventBus3 getStore(TimeWindowCheckerBuilder y) {
            return y.store;
        }

        public static ConsentManager2 getPolicy(TimeWindowCheckerBuilder y) {
            return y.policy;
        }

        public static Context getContext(TimeWindowCheckerBuilder y) {
            return y.context;
        }

        public static SettingsStore getConfig(TimeWindowCheckerBuilder y) {
            return y.config;
        }

        public TimeWindowCheckerBuilder withClock(TimestampStore clock) {
            this.clock = clock;
            return this;
        }

        public TimeWindowCheckerBuilder withPolicy(ConsentManager2 policy) {
            this.policy = policy;
            return this;
        }

        public TimeWindowCheckerBuilder withConfig(SettingsStore config) {
            this.config = config;
            return this;
        }

        public TimeWindowChecker build() {
            return new TimeWindowChecker(this);
        }
    }
}
