package com.alvotia.core;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

public class EventManager implements SessionController, Thread.UncaughtExceptionHandler {
    private static final String TAG = LogTags.tagFor(EventManager.class);
    private static final String EMPTY = "";
    private final List<List<String>> batches;
    private final List<EventResult> pendingEvents;
    private final SetupListener setupListener;
    private final DeadlineTimer debouncer;
    private final ClientContext clientContext;
    private final ErrorCallback fileLogger;
    private final SettingsStore executor;
    private final EventBus3 taskRunner;
    private final ConsentManager2 connectivity;
    private final DeviceInfoProvider signalCollector;
    private final TimestampStore clock;
    private final AppEnvironment settingsReader;
    private final Transmitter transmitter;
    private final Logger errorReporter;
    public EventSubscription<EventResult> eventBus;
    public Uploader primaryUploader;
    public Uploader backupUploader;
    public EventSubscription<BooleanFlag> mlEventBus;
    public EventSubscription<TaggedPayload> ltEventBus;
    public SessionRequestFactory requestFactory;
    public EventSender primarySender;
    public EventSender backupSender;
    public Transport eventSink;
    private boolean initialized;
    private StorageConfig latestConfig;
    private static final long TIMEOUT_MS = TimeUnit.SECONDS.toMillis(10);
    private EventManager(Builder kb) {
        errorReporter = kb.errorReporter;
        clock = kb.clock;
        transmitter = kb.transmitter;
        taskRunner = kb.taskRunner;
        connectivity = kb.consentManager;
        signalCollector = kb.deviceInfoProvider;
        settingsReader = kb.appEnvironment;
        executor = kb.settingsStore;
        requestFactory = new SessionRequestFactory();
        initialized = false;
        this.debouncer = new DeadlineTimer(taskRunner.newTask(EMPTY), new TimedTask() {
            @Override
            public void execute() {
                try {
                    initialized = true;
                    flushPendingEvents();
                } catch (Throwable t) {
                    errorReporter.log(TAG, t, SdkModules.eventsModule);
                }
            }
        });
        pendingEvents = new ArrayList<>();
        setupListener = new SetupListener() {
            @Override
            public void onSetup(Context context, LocationReport locationReport) {
                ValueHolder2 locationHolder = new ValueHolder2(locationReport);
                taskRunner.publish(locationHolder);
            }
        };
        clientContext = new ClientContext();
        fileLogger = new ErrorReporter(errorReporter, SdkModules.eventsModule, TAG);
        eventBus = new EventSubscription<>(SdkModules.eventsModule, EMPTY, new ResultCallback<EventResult>() {
            @Override
            public void onResult(EventResult result) {
                if (initialized) {
                    sendEvent(result);
                } else {
                    pendingEvents.add(result);
                }
            }
        });
        mlEventBus = new EventSubscription<>(SdkModules.eventsModule, EMPTY, new ResultCallback<BooleanFlag>() {
            @Override
            public void onResult(BooleanFlag mlFeatureResult) {
                if (!mlFeatureResult.getValue()) {
                    sendUploadStatus();
                }
                buildAndEmitEvent(eventSink);
            }
        });
        ltEventBus = new EventSubscription<>(SdkModules.eventsModule, EMPTY, new ResultCallback<TaggedPayload>() {
            @Override
            public void onResult(TaggedPayload result) {
                applyConfig(result.getData());
                if (latestConfig != null && !initialized) {
                    debouncer.cancel();
                    flushPendingEvents();
                    initialized = true;
                }
            }
        });
        batches = new ArrayList<>();
        applyConfig(kb.controller.getErrorState());
        configure(kb);
    }

    private void flushPendingEvents() {
        flushIfEnabled();
        for (EventResult result : pendingEvents) {
            this.sendEvent(result);
        }
        pendingEvents.clear();
    }

    private int indexOfBatch(String key) {
        for (int i = 0; i < batches.size(); i++) {
            List<String> batch = batches.get(i);
            if (batch.contains(key)) {
                return i;
            }
        }
        return Integer.MAX_VALUE;
    }

    private void buildAndEmitEvent(Transport encoder) {
        DeviceReport report = signalCollector.getReport();
        long timestamp = clock.getTimestamp();
        Map<String, Serializable> event = new HashMap<>();
        event.put(ServiceKeys.KEY_MANUFACTURER, report.getManufacturer());
        event.put(DeviceKeys.KEY_LOCALE, report.getLocale());
        PackageSnapshot packageSnapshot = this.settingsReader.getMainComponent();
        String appVersion = null;
        Long appInitTime = null;
        if (packageSnapshot != null) {
            appVersion = packageSnapshot.getVersionName();
            appInitTime = packageSnapshot.getFirstInstallTime();
        }
        event.put(ServiceKeys.KEY_DATE, DateFormats.format(new Date(timestamp)));
        event.put(ServiceKeys.KEY_SOURCE, ServiceKeys.SOURCE_SDK);
        event.put(ServiceKeys.KEY_ORIENTATION, report.getOrientation());
        event.put(DeviceKeys.KEY_TOKEN, report.getToken());
        event.put(DeviceKeys.KEY_MODEL, report.getModel());
        event.put(DeviceKeys.KEY_ANDROID_API, String.valueOf(report.getAndroidApi()));
        event.put(ServiceKeys.KEY_PLATFORM, SdkInfo.PLATFORM);
        event.put(DeviceKeys.KEY_TIMEZONE, report.getTimezone());
        event.put(ServiceKeys.KEY_TIMESTAMP, timestamp);
        event.put(ServiceKeys.KEY_DEVICE_ID, report.getDeviceId());
        MapUtils.putIfNotNull(event, ServiceKeys.KEY_APP_VERSION, appVersion);
        MapUtils.putIfNotNull(event, ServiceKeys.KEY_APP_INSTALL_TIME, appInitTime);
        encoder.putExtras(event);
    }

    private static long getTimeout() {
        return TIMEOUT_MS;
    }

    private void configure(Builder kb) {
        SessionConfig2 primary = ConfigProvider.eventsConfig();
        StorageConfig primaryState = kb.controller.getErrorState();
        CallbackExecutor primaryExecutor = new SdkBuilder()
                .setContext(kb.context)
                .setTracker(primaryState)
                .setConfig(primary)
                .setExceptionHandler(this)
                .setAllowlist(batches)
                .setClientBuilder(createRequestCallback())
                .setDebug(true)
                .build();
        ApiRequest sharedClient = new ApiRequest.ApiRequestBuilder()
                .setContext(kb.context)
                .setRequestQueue(clientContext)
                .setSigner(transmitter)
                .setPayload(fileLogger)
                .setErrorListener(setupListener)
                .setRetryPolicy(kb.retryPolicy)
                .build();
        eventSink = new JsonEventEncoder();
        this.buildAndEmitEvent(eventSink);
        EventSender.EventSenderBuilder senderBuilder = new EventSender.EventSenderBuilder().setContext(kb.context);
        primarySender = senderBuilder.setSettings(primaryState)
                .setEncoder(eventSink)
                .setUploader(sharedClient)
                .setExceptionHandler(this)
                .setEndpoint(primary)
                .setEventBus(taskRunner)
                .setSigner(executor)
                .build();
        primaryUploader = new Uploader.Builder()
                .setContext(kb.context)
                .setSessionSync(kb.primarySync)
                .setStorageConfig(primaryState)
                .setSender(primarySender)
                .setExecutor(primaryExecutor)
                .setTaskRunner(taskRunner)
                .build();
        SessionConfig2 secondary = ConfigProvider.configsConfig();
        StorageConfig secondaryState = kb.controller.getActiveState();
        CallbackExecutor secondaryExecutor = new SdkBuilder().setContext(kb.context)
                .setTracker(secondaryState)
                .setConfig(secondary)
                .setExceptionHandler(this)
                .setAllowlist(batches)
                .setClientBuilder(createRequestCallback())
                .setDebug(true)
                .build();
        EventSender.EventSenderBuilder senderBuilder2 = new EventSender.EventSenderBuilder().setContext(kb.context);
        backupSender = senderBuilder2.setSettings(secondaryState)
                .setEncoder(eventSink)
                .setUploader(sharedClient)
                .setExceptionHandler(this)
                .setEndpoint(secondary)
                .setEventBus(taskRunner)
                .setSigner(executor)
                .build();
        backupUploader = new Uploader.Builder()
                .setContext(kb.context)
                .setSessionSync(kb.backupSync)
                .setStorageConfig(secondaryState)
                .setSender(backupSender)
                .setExecutor(secondaryExecutor)
                .setTaskRunner(taskRunner)
                .build();
    }

    private void applyConfig(StorageConfig state) {
        latestConfig = state;
        this.rebuildBatches();
    }

    private void sendUploadStatus() {
        primaryUploader.enqueue(getEnabledKeys());
        backupUploader.enqueue(getEnabledKeys());
    }

    // Groups the event keys by their limit, in ascending order of the limit.
    private void rebuildBatches() {
        TreeMap<Integer, List<String>> batchMap = new TreeMap<>();
        Map<String, SdkOptions> overridden = latestConfig.getOverrides();
        for (Map.Entry<String, SdkOptions> entry : overridden.entrySet()) {
            SdkOptions pluginSettings = entry.getValue();
            int limit = pluginSettings != null ? pluginSettings.getLimit() : SdkOptions.defaultLimit;
            if (!batchMap.containsKey(limit)) {
                batchMap.put(limit, new ArrayList<>());
            }
            List<String> batchEntries = batchMap.get(limit);
            if (batchEntries != null) {
                batchEntries.add(entry.getKey());
            }
        }
        batches.clear();
        batches.addAll(batchMap.values());
    }

    private EventStore.EventStoreListener createRequestCallback() {
        return new EventStore.EventStoreListener() {
            @Override
            public void onResult(DeviceConfig2 config) {
                ResultHolder2 configHolder = new ResultHolder2(config);
                taskRunner.publish(configHolder);
            }
        };
    }

    public void sendEvent(EventResult result) {
        if (!SdkModules.eventsModule.isSupported()) {
            return;
        }
        taskRunner.schedule(EMPTY, SdkModules.eventsModule, new Runnable() {
            @Override
            public void run() {
                String type = result.getEventName();
                StorageConfig config = latestConfig != null ? latestConfig : new StorageConfig();
                boolean skipCompletely = config.getCompressEnabled() && !config.isSyncAllowedFor(type);
                if (skipCompletely) {
                    return;
                }
                boolean storeEvent = config.isSendAllowedFor(type);
                boolean forceRemote = config.isUploadAllowedFor(type);
                boolean isFinal = config.isCompressAllowedFor(type);
                boolean canRemote = connectivity.isRemote();
                if (!canRemote && !forceRemote) {
                    return;
                }
                Long time = (Long) result.getParams().get(ServiceKeys.KEY_TIMESTAMP);
                long timestamp = time != null ? time : clock.getTimestamp();
                Key key = requestFactory.buildRequest(
                        timestamp, result.getParams(), type,
                        indexOfBatch(type));
                Uploader target;
                Callback cb;
                if (isFinal) {
                    target = backupUploader;
                    cb = new Callback() {

                        @Override
                        public void onResult(AlvotiaException error) {
                            if (result.isLogEnabled() && result.getWarnMessage() != null) {
                                AlvotiaLog.warn(result.getWarnMessage());
                            }
                        }

                        @Override
                        public void onComplete() {
                            if (result.isLogEnabled() && result.getSuccessMessage() != null) {
                                AlvotiaLog.info(result.getSuccessMessage());
                            }
                        }
                    };
                } else {
                    target = primaryUploader;
                    cb = null;
                }
                sendRequest(target, key, storeEvent, forceRemote, cb);
            }
        });
    }

    private void sendRequest(Uploader sync, Key apiKey, boolean storeEvent, boolean forceRemote, Callback callback) {
        Settings2 settings = new Settings2.SettingsBuilder()
                .withActive(forceRemote)
                .withReady(true)
                .withPayload(callback)
                .build();
        if (storeEvent) {
            sync.enqueue(apiKey, settings);
        } else {
            sync.send(apiKey, settings);
        }
    }

    private void flushIfEnabled() {
        if (SdkModules.eventsModule.isSupported()) {
            primaryUploader.flushQueue();
            backupUploader.flushQueue();
            backupUploader.start();
        }
    }

    @Override
    public SetupListener getState() {
        return setupListener;
    }

    @Override
    public synchronized void reset() {
        if (!SdkModules.eventsModule.isSupported()) {
            return;
        }
        taskRunner.schedule(EMPTY, SdkModules.eventsModule, new Runnable() {
            @Override
            public void run() {
                debouncer.startAfter(getTimeout());
                if (!connectivity.isRemote()) {
                    sendUploadStatus();
                }
            }
        });
    }

    @Override
    public void attach(final EventResult result, final Settings2 settings, final Callback2 callback) {
        taskRunner.schedule(EMPTY, SdkModules.sdkModule, new Runnable() {
            @Override
            public void run() {
                try {
                    Key key = requestFactory.buildRequest(clock.getTimestamp(),
                            result.getParams(), result.getEventName(), 1);
                    backupUploader.enqueue(key, settings);
                } catch (Throwable throwable) {
                    if (callback != null) {
                        callback.onError(new AlvotiaException(throwable));
                    }
                    if (AlvotiaException.isRetryable(throwable)) {
                        errorReporter.log(TAG, throwable, SdkModules.eventsModule);
                    }
                }
            }
        });
    }

    @Override
    public void detach(EventResult result, final Callback2 callback) {
        attach(result, new Settings2.SettingsBuilder()
                .withActive(true)
                .withPayload(new Callback() {
                    @Override
                    public void onResult(AlvotiaException error) {
                        if (callback != null) {
                            callback.onError(error);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }
                }).build(), callback);
    }

    @Override
    public void release() {
        taskRunner.register(EventResult.class, eventBus);
        taskRunner.register(BooleanFlag.class, mlEventBus);
        taskRunner.register(TaggedPayload.class, ltEventBus);
        primaryUploader.shutdown();
        backupUploader.shutdown();
        primarySender.register();
        backupSender.register();
    }

    public List<String> getEnabledKeys() {
        ArrayList<String> keys = new ArrayList<>();
        Map<String, SdkOptions> overridden = latestConfig.getOverrides();
        for (Map.Entry<String, SdkOptions> entry : overridden.entrySet()) {
            SdkOptions settings = entry.getValue();
            boolean enabled = settings != null ? settings.getVerbose() : SdkOptions.defaultVerbose;
            if (enabled) {
                keys.add(entry.getKey());
            }
        }
        return keys;
    }

    @Override
    public void uncaughtException(@NonNull Thread t, @NonNull Throwable e) {
        errorReporter.log(TAG, e, SdkModules.eventsModule);
    }

    public static class Builder {

        private TimestampStore clock;

        private SessionSyncManager backupSync;
        private ConsentManager2 consentManager;
        private Transmitter transmitter = null;
        private SettingsStore settingsStore;
        private Logger errorReporter;
        private DeviceInfoProvider deviceInfoProvider;
        private ThrowingAction retryPolicy;
        private EventBus3 taskRunner;
        private Context context;
        private AppEnvironment appEnvironment;
        private Controller controller;
        private SessionSyncManager primarySync;

        public Builder setContext(@NonNull Context context) {
            this.context = context;
            return this;
        }

        public Builder setClock(@NonNull TimestampStore clock) {
            this.clock = clock;
            return this;
        }

        public Builder setBackupSync(SessionSyncManager backupSync) {
            this.backupSync = backupSync;
            return this;
        }

        public Builder setConsentManager(@NonNull ConsentManager2 consentManager) {
            this.consentManager = consentManager;
            return this;
        }

        public Builder setAppEnvironment(AppEnvironment appEnvironment) {
            this.appEnvironment = appEnvironment;
            return this;
        }

        public Builder setController(Controller controller) {
            this.controller = controller;
            return this;
        }

        public Builder setSettingsStore(SettingsStore settingsStore) {
            this.settingsStore = settingsStore;
            return this;
        }

        public Builder setTransmitter(Transmitter transmitter) {
            this.transmitter = transmitter;
            return this;
        }

        public Builder setErrorReporter(@NonNull Logger errorReporter) {
            this.errorReporter = errorReporter;
            return this;
        }

        public Builder setDeviceInfoProvider(@NonNull DeviceInfoProvider deviceInfoProvider) {
            this.deviceInfoProvider = deviceInfoProvider;
            return this;
        }

        public Builder setRetryPolicy(ThrowingAction retryPolicy) {
            this.retryPolicy = retryPolicy;
            return this;
        }

        public Builder setTaskRunner(@NonNull EventBus3 taskRunner) {
            this.taskRunner = taskRunner;
            return this;
        }

        public EventManager build() {
            return new EventManager(this);
        }

        public Builder setPrimarySync(SessionSyncManager primarySync) {
            this.primarySync = primarySync;
            return this;
        }


    }
}
