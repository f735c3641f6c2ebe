package com.alvotia.core;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.List;

/**
 * The location SDK's engine: it builds the location components (trackers, geofencing, visits,
 * scans, alarms) under one {@link LifecycleCoordinator} and drives them as a {@link Listener}.
 * <ul>
 * <li>onStart/onStop start and stop location collection (all components).</li>
 * <li>onWarning(reason) asks the location tracker for a localization for that reason.</li>
 * <li>onEvent(action, extras) hands an intent from the SDK's services and receivers to the
 * components, as a {@link LabelledBundle} on the bus.</li>
 * <li>onConsent(background, then) runs the follow-up of a background access change on the bus.</li>
 * </ul>
 */
public final class Engine implements Listener {
    private static final String NAME = Engine.class.getSimpleName();

    private final EventBus3 eventBus;
    private final LocationTracker locationTracker;
    private final List<LifecycleComponent> components;
    private final LifecycleCoordinator coordinator;
    private boolean collecting;

    private Engine(ListenerBuilder builder) {
        Context context = builder.context;
        this.eventBus = builder.eventBus;

        this.locationTracker = new LocationTracker.TrackerBuilder(context, eventBus)
                .setFlagsSource(builder.visitsConfig)
                .setAppStateSource(builder.exceptionReporter)
                .setClockSource(builder.clock)
                .setQueueStorageSource(builder.deviceCache)
                .setJobSource(builder.sessionCallbacks)
                .setConfigSource(builder.consent)
                .setBatchSource(builder.requestFactory)
                .setStoreSource(builder.sensorCollector)
                .setEventSource(builder.sessionController)
                .setOwner(new OpStateTracker(new SendingStatusStore(context)))
                .setSettingsSource(builder.settings)
                .setUploaderSource(builder.database)
                .setSessionSource(builder.deviceInfo)
                .build();

        this.components = Arrays.<LifecycleComponent>asList(
                locationTracker,
                new LocationTracker2.LocationTrackerBuilder(context, eventBus)
                        .setClock(builder.clock)
                        .setConfig(builder.settings)
                        .setLocationSource(builder.locationService)
                        .setLocationFilter(builder.signalStatus)
                        .build(),
                new LocationService2.Builder(context, eventBus)
                        .setStorage(builder.deviceCache)
                        .setSettings(builder.consent)
                        .setFeatureFlags(builder.settings)
                        .build(),
                new VisitTracker.Builder(context, eventBus)
                        .setGate(builder.visitsConfig)
                        .setProcessState(builder.exceptionReporter)
                        .setClock(builder.clock)
                        .setLocationStore(builder.deviceCache)
                        .setFeatureFlags(builder.consent)
                        .setDeviceInfo(builder.sensorCollector)
                        .setConfig(builder.settings)
                        .setConnectivity(builder.signalStatus)
                        .build(),
                new VisitsPredictor.VisitsPredictorBuilder(context, eventBus)
                        .setDeviceState(builder.visitsConfig)
                        .setGeofenceSource(builder.clock)
                        .setPredictorState(builder.deviceCache)
                        .setMotionSource(builder.consent)
                        .setSettings(builder.settings)
                        .setLocationStore(builder.signalStatus)
                        .build(),
                new GeofenceManager(context, eventBus, builder.settings),
                new GeofenceManager2.Builder(context, eventBus)
                        .setLocationFilter(builder.signalStatus)
                        .build(),
                new LocationAlarmScheduler.Builder(context, eventBus)
                        .setMotionSource(builder.visitsConfig)
                        .setClock(builder.clock)
                        .setPredictor(builder.deviceCache)
                        .setScheduler(builder.sessionCallbacks)
                        .setEligibility(builder.consent)
                        .setConfig(builder.settings)
                        .setSensors(builder.signalStatus)
                        .build(),
                new TimeWindowChecker.TimeWindowCheckerBuilder(context, eventBus)
                        .withClock(builder.clock)
                        .withPolicy(builder.consent)
                        .withConfig(builder.settings)
                        .build(),
                new EventTracker.Builder(context, eventBus)
                        .setStorage(builder.clock)
                        .setLocationSource(builder.deviceCache)
                        .setNetworkMonitor(builder.consent)
                        .setSettings(builder.settings)
                        .setPermissionChecker(builder.signalStatus)
                        .build(),
                new SignalManager.Builder(context, eventBus)
                        .withClock(builder.clock)
                        .withConfig(builder.consent)
                        .withSettings(builder.settings)
                        .build(),
                new WifiScanManager.Builder(context, eventBus)
                        .withClock(builder.clock)
                        .withWifiProvider(builder.deviceSignals)
                        .withConfigStore(builder.settings)
                        .build(),
                new CellInfoModule.Builder(context, eventBus)
                        .setClock(builder.clock)
                        .setSubscriberInfo(builder.deviceSignals)
                        .setListenerRegistry(builder.networkMonitor)
                        .setErrorReporter(builder.logger)
                        .setPermissionGate(builder.locationService)
                        .setDeviceStatus(builder.signalStatus)
                        .build(),
                new BackgroundSampler.Builder(context, eventBus)
                        .withCollectorConfig(builder.clock)
                        .withRemoteConfig(builder.settings)
                        .withPermissionChecker(builder.signalStatus)
                        .build(),
                new SignalCollector2.ControllerBuilder(context, eventBus)
                        .withClock(builder.clock)
                        .withConfig(builder.settings)
                        .build(),
                new SyncManager.Builder(context, eventBus)
                        .withPolicy(builder.clock)
                        .withSettingsStore(builder.settings)
                        .build());

        this.coordinator = new LifecycleCoordinator(context, eventBus, components);
        // Subscribes the coordinator's own handlers and leaves it ready for the first start.
        LifecycleCoordinator.triggerRegistration(coordinator);
    }

    /** Starts location collection: the components subscribe and receive the start signal. */
    @Override
    public synchronized void onStart() {
        if (!collecting) {
            collecting = true;
            coordinator.start();
        }
    }

    /**
     * Stops location collection with the bus's stop signal: each component tears down (timers,
     * location requests) and drops its subscriptions; once all have, the coordinator is ready to
     * start again.
     */
    @Override
    public synchronized void onStop() {
        if (collecting) {
            collecting = false;
            eventBus.publish(new NoOpCallback());
            // Leaves the coordinator ready for the next start.
            LifecycleCoordinator.triggerRegistration(coordinator);
        }
    }

    /** Asks for a localization, tagged with the reason, if the location tracker is running. */
    @Override
    public void onWarning(final String reason) {
        locationTracker.runIfStarted(new Runnable() {
            @Override
            public void run() {
                LocationTracker.startLocalizationOn(locationTracker, reason);
            }
        });
    }

    /** Hands an intent received by the SDK's services and receivers to the components. */
    @Override
    public void onEvent(@NonNull String action, Bundle extras) {
        eventBus.publish(new LabelledBundle(action, extras));
    }

    /** Runs the follow-up of a background access change on the engine's bus thread. */
    @Override
    public void onConsent(boolean backgroundAllowed, @NonNull Runnable then) {
        eventBus.post(NAME, ErrorSeverity.DEFAULT, then);
    }

    @Override
    public void onError(String message) {
        AlvotiaLog.warn(message);
    }

    public static class ListenerBuilder {
        private Context context;
        private EventBus3 eventBus;
        private LocationService3 locationService;
        private DeviceSignals deviceSignals;
        private ScanController networkMonitor;
        private DeviceSignals4 signalStatus;
        private ConsentManager2 consent;
        private RequestClient database;
        private SessionCallbacks sessionCallbacks;
        private TimestampStore clock;
        private SessionBuffer deviceCache;
        private SnapshotProvider2 sensorCollector;
        private ExceptionReporter exceptionReporter;
        private SettingsStore settings;
        private RequestFactory2 requestFactory;
        private SessionController sessionController;
        private DeviceInfoProvider deviceInfo;
        private Logger logger;
        private ToggleState visitsConfig;

        public ListenerBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public ListenerBuilder setEventBus(EventBus3 eventBus) {
            this.eventBus = eventBus;
            return this;
        }

        public ListenerBuilder setLocationService(LocationService3 locationService) {
            this.locationService = locationService;
            return this;
        }

        public ListenerBuilder setDeviceSignals(DeviceSignals deviceSignals) {
            this.deviceSignals = deviceSignals;
            return this;
        }

        public ListenerBuilder setNetworkMonitor(ScanController networkMonitor) {
            this.networkMonitor = networkMonitor;
            return this;
        }

        public ListenerBuilder setSignalStatus(DeviceSignals4 signalStatus) {
            this.signalStatus = signalStatus;
            return this;
        }

        public ListenerBuilder setConsent(ConsentManager2 consent) {
            this.consent = consent;
            return this;
        }

        public ListenerBuilder setDatabase(RequestClient database) {
            this.database = database;
            return this;
        }

        public ListenerBuilder setSessionCallbacks(SessionCallbacks sessionCallbacks) {
            this.sessionCallbacks = sessionCallbacks;
            return this;
        }

        public ListenerBuilder setClock(TimestampStore clock) {
            this.clock = clock;
            return this;
        }

        public ListenerBuilder setDeviceCache(SessionBuffer deviceCache) {
            this.deviceCache = deviceCache;
            return this;
        }

        public ListenerBuilder setSensorCollector(SnapshotProvider2 sensorCollector) {
            this.sensorCollector = sensorCollector;
            return this;
        }

        public ListenerBuilder setExceptionReporter(ExceptionReporter exceptionReporter) {
            this.exceptionReporter = exceptionReporter;
            return this;
        }

        public ListenerBuilder setSettings(SettingsStore settings) {
            this.settings = settings;
            return this;
        }

        public ListenerBuilder setRequestFactory(RequestFactory2 requestFactory) {
            this.requestFactory = requestFactory;
            return this;
        }

        public ListenerBuilder setSessionController(SessionController sessionController) {
            this.sessionController = sessionController;
            return this;
        }

        public ListenerBuilder setDeviceInfo(DeviceInfoProvider deviceInfo) {
            this.deviceInfo = deviceInfo;
            return this;
        }

        public ListenerBuilder setLogger(Logger logger) {
            this.logger = logger;
            return this;
        }

        public ListenerBuilder setVisitsConfig(ToggleState visitsConfig) {
            this.visitsConfig = visitsConfig;
            return this;
        }

        public Engine build() {
            return new Engine(this);
        }
    }
}
