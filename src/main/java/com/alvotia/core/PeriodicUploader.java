/*
 * Sends encoded certificates from a KeyAttestor when due. run2 posts the work to the scheduler,
 * which checks the enabled setting and whether the interval since the last stored timestamp has
 * passed. The collected items, or the SensorException that stopped collection, become an
 * EventResult passed to eventQueue with a callback. On success the device's latest timestamp is
 * stored as the last run; on error the store is cleared. Both updates are posted back to the
 * scheduler.
 */
package com.alvotia.core;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class PeriodicUploader implements SimpleAction {

    private static final String TAG = "";
    private static final boolean ENABLED = true;
    /**
     * TimeUnit.toMillis saturates instead of overflowing, so this default is Long.MAX_VALUE
     * milliseconds.
     */
    private static final long INTERVAL = TimeUnit.DAYS.toMillis(Long.MAX_VALUE);

    private final EventBus3 scheduler;
    private final SettingsStore config;
    private final AttestationTimestampStore sessionStore;
    private final TimestampStore deviceInfo;
    private final KeyAttestor dataSource;
    private final ResponseFactory sender;
    private final SessionController eventQueue;
    /**
     * Interval read once in the constructor; later setting changes do not affect this instance.
     */
    private final long lastRun;

    private boolean isEnabled() {
        // The setting defaults to true when absent.
        return config.getBoolean(SettingKeys.FEATURE_DATABASE_LAST_USED, ENABLED);
    }

    private boolean isDue() {
        Long lastTimestamp = sessionStore.getLastTimestamp();
        long now = deviceInfo.getLastTimestamp();
        // Due when no run has been stored yet. Otherwise TimeUtils.isExpired decides from the
        // stored time, the device's latest timestamp and the configured interval.
        return lastTimestamp == null || TimeUtils.isExpired(lastTimestamp, now, lastRun);
    }

    private void runIfDue() {
        // A null from collectItems means the source returned no list, and nothing is sent or
        // recorded.
        if (isEnabled() && isDue()) {
            ResultOrError resultOrError = collectItems();

            if (resultOrError != null) {
                EventResult eventResult = sender.create(resultOrError);
                Callback2 callback = new Callback2() {
                    @Override
                    public void onComplete() {
                        scheduler.post(TAG, ErrorSeverity.NORMAL, new Runnable() {
                            @Override
                            public void run() {
                                // Reads the device timestamp when the posted task runs, not at the
                                // moment the send completed.
                                sessionStore.setLastTimestamp(deviceInfo.getLastTimestamp());
                            }
                        });
                    }

                    @Override
                    public void onError(final AlvotiaException e) {
                        scheduler.post(TAG, ErrorSeverity.NORMAL, new Runnable() {
                            @Override
                            public void run() {
                                // After a failed send the stored time is cleared rather than
                                // updated.
                                sessionStore.clear();
                            }
                        });
                    }
                };

                eventQueue.detach(eventResult, callback);
            }
        }
    }

    @Override
    public void run2() {
        // Defers the checks and the send to a task posted on the scheduler.
        scheduler.post(TAG, ErrorSeverity.NORMAL, new Runnable() {
            @Override
            public void run() {
                runIfDue();
            }
        });
    }

    /**
     * A SensorException is wrapped rather than thrown, so the failure itself is sent as the
     * result.
     */
    private ResultOrError collectItems() {
        try {
            List<String> items = dataSource.getEncodedCertificates();
            return items != null ? new ResultOrError(items) : null;
        } catch (SensorException e) {
            return new ResultOrError(e);
        }
    }

    /**
     * Plain setters. config must be set before build, because the constructor reads the interval
     * from it.
     */
    public static class Builder {
        private ResponseFactory sender;
        private SessionController eventQueue;
        private KeyAttestor dataSource;
        private TimestampStore deviceInfo;
        private EventBus3 scheduler;
        private SettingsStore config;
        private AttestationTimestampStore sessionStore;

        public Builder setDeviceInfo(TimestampStore deviceInfo) {
            this.deviceInfo = deviceInfo;
            return this;
        }

        public Builder setSender(ResponseFactory sender) {
            this.sender = sender;
            return this;
        }

        public Builder setEventQueue(SessionController eventQueue) {
            this.eventQueue = eventQueue;
            return this;
        }

        public Builder setSessionStore(AttestationTimestampStore sessionStore) {
            this.sessionStore = sessionStore;
            return this;
        }

        public Builder setConfig(SettingsStore config) {
            this.config = config;
            return this;
        }

        public Builder setScheduler(EventBus3 scheduler) {
            this.scheduler = scheduler;
            return this;
        }

        public Builder setDataSource(KeyAttestor dataSource) {
            this.dataSource = dataSource;
            return this;
        }

        public PeriodicUploader build() {
            return new PeriodicUploader(this);
        }

        private static AttestationTimestampStore getSessionStore(Builder builder) {
            return builder.sessionStore;
        }

        private static EventBus3 getScheduler(Builder builder) {
            return builder.scheduler;
        }

        private static TimestampStore getDeviceInfo(Builder builder) {
            return builder.deviceInfo;
        }

        private static ResponseFactory getSender(Builder builder) {
            return builder.sender;
        }

        private static SettingsStore getConfig(Builder builder) {
            return builder.config;
        }

        private static SessionController getEventQueue(Builder builder) {
            return builder.eventQueue;
        }

        private static KeyAttestor getDataSource(Builder builder) {
            return builder.dataSource;
        }
    }

    public PeriodicUploader(Builder builder) {
        scheduler = Builder.getScheduler(builder);
        config = Builder.getConfig(builder);
        sessionStore = Builder.getSessionStore(builder);
        deviceInfo = Builder.getDeviceInfo(builder);
        dataSource = Builder.getDataSource(builder);
        sender = Builder.getSender(builder);
        eventQueue = Builder.getEventQueue(builder);
        // Falls back to INTERVAL when the setting is absent.
        lastRun = config.getLong(SettingKeys.CERTIFICATE_UPLOAD_INTERVAL, INTERVAL);
    }
}
