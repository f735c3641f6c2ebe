package com.alvotia.core;

import android.content.Context;

import androidx.annotation.NonNull;

import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

public class SessionSyncManager {

    private final EventBus3 dispatcher;
    private final SettingsStore2 store;
    private final String key;
    private final Module settings;
    private final String tag;
    private final SessionFactory requestFactory;
    private final ProcessorFactory scheduler;
    private final Listener2 collector;
    private final TimestampStore clock;
    private final SignalStatus uploader;
    private final SensorSnapshot config;
    public EventSubscription<LabelledBundle> observer;
    public Refreshable3 callback;
    private DeadlineTimer retryTask;
    private Session pendingRequest;
    public boolean paused;
    public static final long thirtyMinutesMillis = TimeUnit.MINUTES.toMillis(30);
    public static final long tenSecondsMillis = TimeUnit.SECONDS.toMillis(10);

    private static final String LOG_TAG = LogTags.tagFor(SessionSyncManager.class);

    private SessionSyncManager(SyncManagerBuilder builder) {
        AppContext.setAppContext(SyncManagerBuilder.getContext(builder));
        this.dispatcher = SyncManagerBuilder.getDispatcher(builder);
        this.store = SyncManagerBuilder.getStore(builder);
        this.key = SyncManagerBuilder.getKey(builder);
        this.settings = SyncManagerBuilder.getSettings(builder);
        this.tag = SyncManagerBuilder.getTag(builder);
        this.requestFactory = SyncManagerBuilder.getRequestFactory(builder) != null ? SyncManagerBuilder.getRequestFactory(builder) : new SessionFactory();
        this.scheduler = SyncManagerBuilder.getScheduler(builder) != null ? SyncManagerBuilder.getScheduler(builder) : new ProcessorFactory();
        this.collector = SyncManagerBuilder.getCollector(builder);
        this.clock = SyncManagerBuilder.getClock(builder);
        this.uploader = SyncManagerBuilder.getUploader(builder);
        this.config = SyncManagerBuilder.getConfig(builder);
        this.observer = new EventSubscription<>(SyncManagerBuilder.getSettings(builder),
                SyncManagerBuilder.getKey(builder), new ResultCallback<LabelledBundle>() {
            @Override
            public void onResult(LabelledBundle property) {
                SessionSyncManager.this.handleEventName(property.getLabel());
            }

        });
        this.paused = false;
    }

    public static EventBus3 getDispatcher(SessionSyncManager pm) {
        return pm.dispatcher;
    }

    private void clearRetry() {
        if (this.retryTask != null) this.retryTask.cancel();
        paused = false;
    }

    private long nextRandomDelay() {
        return config.getStartTime() + new SecureRandom().nextInt((int) config.getEndTime());
    }

    public static SettingsStore2 getStore(SessionSyncManager pm) {
        return pm.store;
    }

    public static long getRandomDelay(SessionSyncManager pm) {
        return pm.nextRandomDelay();
    }

    private long scaleInterval(int k) {
        return k * thirtyMinutesMillis;
    }

    public static long scaleIntervalOf(SessionSyncManager pm, int k) {
        return pm.scaleInterval(k);
    }

    public static Session setPendingRequestOf(SessionSyncManager pm, Session pendingRequest) {
        pm.pendingRequest = pendingRequest;
        return pendingRequest;
    }

    public static SensorSnapshot getConfig(SessionSyncManager pm) {
        return pm.config;
    }

    private void storeAndNotify(long ts, boolean known) {
        store.setLastUpdateTs(ts);
        if (known)
            store.clearRetries();
        if (callback != null && !paused) {
            scheduleRetry();
            callback.onRefresh();
        }
    }

    public static void storeAndNotifyOf(SessionSyncManager pm, long ts, boolean known) {
        pm.storeAndNotify(ts, known);
    }

    public static void applyConfigOf(SessionSyncManager pm, SensorSnapshot config) {
        pm.applyConfig(config);
    }

    public static void handleEventNameOf(SessionSyncManager pm, String name) {
        pm.handleEventName(name);
    }

    private void applyConfig(SensorSnapshot config) {
        if (config != null) {
            collector.cancel(config.getLevel());
            collector.cancel(config.getAccuracy());
        }
    }

    private void handleEventName(@NonNull String name) {
        boolean known = name.equals(config.getSessionId());
        boolean unimported = name.equals(config.getSource());
        if (known || unimported) {
            storeAndNotify(clock.getLastTimestamp(), known);
        }
    }

    public static String getKey(SessionSyncManager pm) {
        return pm.key;
    }

    private long getSyncInterval() {
        return store.wasLastUpdateFailed() ? config.getDuration() : config.getStartTime();
    }

    public static TimestampStore getClock(SessionSyncManager pm) {
        return pm.clock;
    }

    public static Listener2 getCollector(SessionSyncManager pm) {
        return pm.collector;
    }

    public static void clearRetryOf(SessionSyncManager pm) {
        pm.clearRetry();
    }

    private Session createRequest() {
        return requestFactory.create(store.getLastUpdateTs(), getSyncInterval(), new ResultCallback5() {
            @Override
            public void onSuccess(final long deviceClockTs) {
                getDispatcher(SessionSyncManager.this).post(key, settings, new Runnable() {
                    @Override
                    public void run() {
                        storeAndNotifyOf(SessionSyncManager.this, deviceClockTs, false);
                    }
                });
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }

    public static Session getPendingRequest(SessionSyncManager pm) {
        return pm.pendingRequest;
    }

    private boolean isConfigChanged() {
        SensorSnapshot cStored = store.getSettings();
        if (cStored == null) return true;
        return !cStored.equals(config);
    }

    public static boolean isConfigChangedOf(SessionSyncManager pm) {
        return pm.isConfigChanged();
    }

    public static Module getSettings(SessionSyncManager pm) {
        return pm.settings;
    }

    public static SignalStatus getUploader(SessionSyncManager pm) {
        return pm.uploader;
    }

    public static Session getRequest(SessionSyncManager pm) {
        return pm.createRequest();
    }

    public void start() {
        dispatcher.post(key, settings, new Runnable() {
            @Override
            public void run() {
                if (getPendingRequest(SessionSyncManager.this) != null) {
                    getPendingRequest(SessionSyncManager.this).cancel();
                    pendingRequest = null;
                }
                applyConfig(getConfig(SessionSyncManager.this));
                getDispatcher(SessionSyncManager.this).unsubscribe(LabelledBundle.class, observer);
                clearRetry();
            }
        });
    }

    public void register() {
        dispatcher.subscribe(LabelledBundle.class, observer);
    }

    public void setCallback(@NonNull Refreshable3 callback) {
        this.callback = callback;
    }

    public void submitEvent(final AlvotiaException e) {
        dispatcher.post(key, settings, new Runnable() {
            @Override
            public void run() {
                getStore(SessionSyncManager.this).setLastUpdateFailed(true);
                if (e instanceof UrlException && !getCollector(SessionSyncManager.this).isScheduled(getConfig(SessionSyncManager.this).getAccuracy())) {
                    int k = getStore(SessionSyncManager.this).getRetries();
                    if ((k < getConfig(SessionSyncManager.this).getRssi())) {
                        JobSpec request = JobSpec.newBuilder()
                                .setId(getConfig(SessionSyncManager.this).getAccuracy())
                                .setTag(getConfig(SessionSyncManager.this).getSource())
                                .setLabel(getConfig(SessionSyncManager.this).getLabel())
                                .setDelay(scaleInterval(k))
                                .setBluetoothOn(getUploader(SessionSyncManager.this).isBluetoothOn()).build();
                        boolean scanResult = getCollector(SessionSyncManager.this).schedule(request);
                        if (scanResult) {
                            getStore(SessionSyncManager.this).setRetries(k + 1);
                        }
                    }
                    if (getPendingRequest(SessionSyncManager.this) != null) {
                        getPendingRequest(SessionSyncManager.this).reschedule(getConfig(SessionSyncManager.this).getDuration());
                    }
                }
                clearRetry();
            }
        });
    }

    public void sync(final boolean force) {
        dispatcher.post(key, settings, new Runnable() {
            @Override
            public void run() {
                boolean pr;
                boolean eng;
                if (getConfig(SessionSyncManager.this).isEnabled()) {
                    pr = getPendingRequest(SessionSyncManager.this) == null;
                    if (pr) {
                        if (getStore(SessionSyncManager.this).getLastUpdateTs() == 0 && !force) {
                            getStore(SessionSyncManager.this).setLastUpdateTs(getClock(SessionSyncManager.this).getLastTimestamp());
                        }
                        pendingRequest = getRequest(SessionSyncManager.this);
                    }
                }
                eng = getCollector(SessionSyncManager.this).isScheduled(getConfig(SessionSyncManager.this).getLevel());
                if (!eng || isConfigChanged()) {
                    applyConfig(getStore(SessionSyncManager.this).getSettings());
                    getStore(SessionSyncManager.this).setSettings(getConfig(SessionSyncManager.this));
                    ScanSettings2 settings = ScanSettings2.newBuilder()
                            .setPriority(getConfig(SessionSyncManager.this).getLevel())
                            .setName(getConfig(SessionSyncManager.this).getSessionId())
                            .setLabel(getConfig(SessionSyncManager.this).getDeviceId())
                            .setStartTime(getRandomDelay(SessionSyncManager.this))
                            .setEndTime(getConfig(SessionSyncManager.this).getEndTime())
                            .setEnabled(getUploader(SessionSyncManager.this).isBluetoothOn())
                            .build();
                    boolean running = getCollector(SessionSyncManager.this).schedule(settings);
                    if (running && force) {
                        if (getStore(SessionSyncManager.this).getLastUpdateTs() == 0) {
                            getStore(SessionSyncManager.this).setLastUpdateTs(getClock(SessionSyncManager.this).getLastTimestamp());
                            if (callback != null && !paused) {
                                scheduleRetry();
                                callback.onRefresh();
                            }
                        }
                    } else if (!running && getPendingRequest(SessionSyncManager.this) == null) {
                        pendingRequest = getRequest(SessionSyncManager.this);
                    }
                }
                if (getPendingRequest(SessionSyncManager.this) != null) {
                    getPendingRequest(SessionSyncManager.this).start();
                }
            }
        });
    }

    public void clearCallback() {
        this.callback = null;
    }

    public void scheduleRetry() {
        paused = true;
        retryTask = scheduler.createProcessor(dispatcher.handlerFor(key),
                new TimedTask() {
                    @Override
                    public void execute() {
                        submitEvent(new CoreException());
                    }
                });
        retryTask.startAfter(tenSecondsMillis);
    }

    public void stop() {
        dispatcher.post(key, settings, new Runnable() {
            @Override
            public void run() {
                getStore(SessionSyncManager.this).setLastUpdateFailed(false);
                if (getPendingRequest(SessionSyncManager.this) != null) {
                    getPendingRequest(SessionSyncManager.this).reschedule(getConfig(SessionSyncManager.this).getStartTime());
                }
                getCollector(SessionSyncManager.this).cancel(getConfig(SessionSyncManager.this).getAccuracy());
                getStore(SessionSyncManager.this).clearRetries();
                clearRetry();
            }
        });
    }

    /** The name most callers use for {@link SyncManagerBuilder}. */
    public static class Builder extends SyncManagerBuilder {
    }

    public static class SyncManagerBuilder {
        private SensorSnapshot config;
        private SettingsStore2 store;
        private String key;
        private EventBus3 dispatcher;
        private Module settings;
        private String tag;
        private Context context;
        private SessionFactory requestFactory;
        private ProcessorFactory scheduler;
        private Listener2 collector;
        private TimestampStore clock;
        private SignalStatus uploader;

        public static ProcessorFactory getScheduler(SyncManagerBuilder builder) {
            return builder.scheduler;
        }

        public static SignalStatus getUploader(SyncManagerBuilder builder) {
            return builder.uploader;
        }

        public static SessionFactory getRequestFactory(SyncManagerBuilder builder) {
            return builder.requestFactory;
        }

        public static Context getContext(SyncManagerBuilder builder) {
            return builder.context;
        }

        public static TimestampStore getClock(SyncManagerBuilder builder) {
            return builder.clock;
        }

        public static SensorSnapshot getConfig(SyncManagerBuilder builder) {
            return builder.config;
        }

        public static String getKey(SyncManagerBuilder builder) {
            return builder.key;
        }

        public static Listener2 getCollector(SyncManagerBuilder builder) {
            return builder.collector;
        }

        public static EventBus3 getDispatcher(SyncManagerBuilder builder) {
            return builder.dispatcher;
        }

        public static Module getSettings(SyncManagerBuilder builder) {
            return builder.settings;
        }

        public static String getTag(SyncManagerBuilder builder) {
            return builder.tag;
        }

        public static SettingsStore2 getStore(SyncManagerBuilder builder) {
            return builder.store;
        }

        public SyncManagerBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public SyncManagerBuilder setScheduler(ProcessorFactory scheduler) {
            this.scheduler = scheduler;
            return this;
        }

        public SyncManagerBuilder setSettings(Module settings) {
            this.settings = settings;
            return this;
        }

        public SyncManagerBuilder setSeverity(Module settings) {
            return setSettings(settings);
        }

        public SyncManagerBuilder setClock(TimestampStore clock) {
            this.clock = clock;
            return this;
        }

        public SyncManagerBuilder setCollector(Listener2 collector) {
            this.collector = collector;
            return this;
        }

        public SyncManagerBuilder setConfig(SensorSnapshot config) {
            this.config = config;
            return this;
        }

        public SyncManagerBuilder setStore(SettingsStore2 store) {
            this.store = store;
            return this;
        }

        public SyncManagerBuilder setUploader(SignalStatus uploader) {
            this.uploader = uploader;
            return this;
        }

        public SyncManagerBuilder setRequestFactory(SessionFactory requestFactory) {
            this.requestFactory = requestFactory;
            return this;
        }

        public SyncManagerBuilder setDispatcher(EventBus3 dispatcher) {
            this.dispatcher = dispatcher;
            return this;
        }

        public SyncManagerBuilder setKey(String key) {
            this.key = key;
            return this;
        }

        public SessionSyncManager build() {
            DeviceSupport.requireNonNull(this.context);
            DeviceSupport.requireNonNull(this.dispatcher);
            DeviceSupport.requireNonNull(this.tag);
            DeviceSupport.requireNonNull(this.store);
            DeviceSupport.requireNonNull(this.key);
            DeviceSupport.requireNonNull(this.settings);
            DeviceSupport.requireNonNull(this.collector);
            DeviceSupport.requireNonNull(this.clock);
            DeviceSupport.requireNonNull(this.config);
            DeviceSupport.requireNonNull(this.uploader);
            return new SessionSyncManager(this);
        }

        public SyncManagerBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }
    }
}
