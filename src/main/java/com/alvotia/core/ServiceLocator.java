/*
 * Builds and wires the SDK's whole object graph once, in its constructor, then serves the finished
 * components through the LocationDataSource getters. Construction order matters. The event bus,
 * time source, scheduler, settings and permission checker come first, because nearly every later
 * component takes them. The controller's error and idle states then feed the log and event sync
 * managers. The logger in turn feeds the API client, event uploader, event manager and the bus
 * error handler. Several getter names do not match the type they return, so each getter should be
 * read by its return type.
 */
package com.alvotia.core;

import android.content.Context;

import com.alvotia.AlvotiaOptions;

import java.math.BigInteger;

public class ServiceLocator implements LocationDataSource {
    /**
     * The bundle passed in as client. Its config, network client and storage are read during
     * construction, and the bundle itself is returned unchanged by getBluetoothInfo.
     */
    private final ServiceBundle serviceBundle;
    private final EventBus3 eventBus;
    private final TimestampStore timestampStore;
    private final DataSource dataSource;
    private final Listener2 scheduler;
    private final SystemMetricsSource systemMetrics;
    private final SettingsStore settingsStore;
    private final SnapshotProvider<InstallSource> installSourceProvider;
    private final SignalStatus signalStatus;

    // primary
    private final CryptoOperations primaryCrypto;

    // backup
    private final CryptoOperations secondaryCrypto;

    private final Controller controller;
    private final ThrowingAction startupAction;
    private final ConsentManager2 consent;
    private final Lifecycle2 lifecycle2;
    private final DeviceInfoProvider sessionProvider;
    private final Transmitter transmitter;
    private final Logger logger;
    private final AddressResolver addressResolver;
    private final SamplerControl samplerControl;
    private final TransmissionCoordinator transmissionCoordinator;
    private final KeyValueStore keyValueStore;
    private final SessionManager sessionManager;
    private final ActivityTracker activityTracker;
    private final ExceptionReporter exceptionReporter;
    private final SessionController sessionController;
    private final Executable executable;
    private final CompletionListener completionListener;
    private final SnapshotProvider3 snapshotProvider3;
    private final Callback4 callback4;
    private final Refreshable refreshable;
    private final TaskProvider taskProvider;
    private final Lifecycle lifecycle;
    private final Refreshable2 refreshable2;
    private final WebViewLoader webViewLoader;

    public ServiceLocator(Context context, AlvotiaOptions alvotiaOptions, ServiceBundle client) {
        serviceBundle = client;
        // The loaded payload may be null. The uploader below then falls back to a timestamp of 0,
        // while the settings store receives the payload as it is.
        RemoteConfigStore remoteConfigStore = new RemoteConfigStore();
        TimestampedPayload configData = remoteConfigStore.load();

        // The bundle's three parts are used as follows. The config becomes the request-param
        // settings source. The network client becomes the throttler for the scheduler, session and
        // transmission components. The storage serves as the app environment for install source,
        // params, logger and event manager.
        FloatSupplier settings = client.getConfig();
        SessionCallbacks requestThrottler = client.getNetworkClient();
        AppEnvironment restEndpoint = client.getStorage();

        eventBus = new EventBus(context);
        // The bus is started at once, before any component below is built around it.
        eventBus.startAll();
        // This one TimestampStore instance is the clock for every sync manager and also serves the
        // logger, transmitter, event manager and web view loader, so all of them read the same
        // time source.
        timestampStore = new NetworkTimeSource(context, new TimeAnchorStore(context));
        dataSource = new StandbyBucketSource(context);
        scheduler = new JobSchedulerWrapper(context, requestThrottler);
        systemMetrics = new SystemMetrics(context);
        settingsStore = new JsonConfigStore(configData);
        installSourceProvider = new InstallSourceStore(context, restEndpoint);
        // The permission checker reads settingsStore, so the settings must be built first. It then
        // acts as the uploader for all three sync managers and as the geo source for request
        // params.
        signalStatus = new PermissionChecker(context, eventBus, settingsStore);

        // created module crypto object
        String primaryModule = AppIdentity.getPrimaryModulus();
        String primaryExponent = AppIdentity.getPrimaryExponent();
        // This is only an alias of systemMetrics, passed later to RefreshableFactory.
        SystemMetricsSource metricsSource = systemMetrics;
        primaryCrypto = new RsaCrypto(primaryModule, primaryExponent, null);

        String backupModule = AppIdentity.getSecondaryModulus();
        String backupExponent = AppIdentity.getSecondaryExponent();

        // created backup crypto object
        secondaryCrypto = new RsaCrypto(backupModule, backupExponent, null);
        // The controller's error state feeds the error-notifier and both event request configs,
        // and its idle state goes to the logger.
        controller = new RemoteConfig.ConfigBuilder()
            .setSettings(settingsStore)
            .setEventStream(eventBus)
            .build();

        // The settings store becomes the network client's listener here, before any component that
        // uses the client is built.
        requestThrottler.setListener(settingsStore);
        startupAction = new SdkStartupTask(context, settingsStore);

        SdkConfigManager sdkConfig = SdkConfigManager.getInstance(context);
        ConsentState4 consentState = sdkConfig.getConsent();

        // The consent-required option is passed to setGiven, while the opted-out state goes to
        // setRequired.
        boolean privacyConsentRequired = alvotiaOptions.isPrivacyConsentRequired();
        consent = new ConsentManager
            .Builder()
            .setGiven(privacyConsentRequired)
            .setState(consentState)
            .setRequired(sdkConfig.isOptedOut())
            .setEventBus(eventBus)
            .setSdkConfigManager(sdkConfig)
            .setSettings(settingsStore)
            .build();

        // The tracker takes the consent manager as its settings and the time source as its device
        // info.
        lifecycle2 = new PrivacyEventTracker.Builder()
            .setSettings(consent)
            .setDeviceInfo(timestampStore)
            .setBus(eventBus)
            .build();

        // These request-param factories, built once, are shared by the transmitter, API client,
        // event manager, event subscriber, public endpoint and web view loader. The consent
        // manager serves as its permission checker.
        sessionProvider = new DeviceRequestParamsFactory.Builder()
            .setContext(context)
            .setApiKey(alvotiaOptions.getAppId())
            .setNetworkSource(timestampStore)
            .setSettingsSource(settings)
            .setPermissionChecker(consent)
            .setGeoSource(signalStatus)
            .setStorageSource(restEndpoint)
            .build();

        transmitter = new DeviceInfoCollector(timestampStore, sessionProvider);

        // The logger below calls logsConfig again and gets a separate config built from the same
        // values.
        SessionConfig2 errorNotifierConfig = ConfigProvider.logsConfig();
        StorageConfig requestSettings = controller.getErrorState();
        // Each SettingsStore2 is keyed by its config label, so the error, events and
        // critical-events stores stay apart as long as their labels differ.
        SettingsStore2 errorNotifierStore = new SettingsStore2(context, errorNotifierConfig.getLabel());
        // This is the first of four sync managers built from the same pattern: bus, scheduler,
        // clock and permission checker are shared, and only the label, key class, module, request
        // config and store vary.
        SessionSyncManager errorNotifierSync = new SessionSyncManager.Builder()
            .setContext(context)
            .setDispatcher(eventBus)
            .setTag(errorNotifierConfig.getLabel())
            .setKey(ErrorReporter2.class.getName())
            .setSettings(SdkModules.errorUploadModule)
            .setCollector(scheduler)
            .setClock(timestampStore)
            .setConfig(RequestFactory.buildErrorNotifierRequest(requestSettings))
            .setStore(errorNotifierStore)
            .setUploader(signalStatus)
            .build();
        // The logger is built only after its sync manager, startup action, consent and transmitter
        // exist, and it becomes the error sink for later components.
        logger = new ErrorReporter2.Builder()
            .setContext(context)
            .setAppId(alvotiaOptions.getAppId())
            .setSessionConfig(ConfigProvider.logsConfig())
            .setStorageConfig(controller.getIdleState())
            .setTimestamp(timestampStore)
            .setConsent(consent)
            .setEventBus(eventBus)
            .setThrowingAction(startupAction)
            .setSyncManager(errorNotifierSync)
            .setAppEnv(restEndpoint)
            .setSettingsStore(settingsStore)
            .setTransmitter(transmitter)
            .build();

        // The API client takes the logger as its queue and the startup action as its storage.
        addressResolver = new ApiClient
            .Builder()
            .setConfig(sessionProvider)
            .setRetryPolicy(transmitter)
            .setQueue(logger)
            .setStorage(startupAction)
            .setExecutor(eventBus)
            .build();

        // The uploader is the sender for the sampler controller, which also stores received
        // configs in remoteConfigStore.
        EventUploader eventUploader = new EventUploader.UploaderBuilder()
            .setContext(context)
            .setClient(addressResolver)
            .setLogger(logger)
            .setTimestamp(configData != null ? configData.getTimestamp() : 0)
            .setConfig(settingsStore)
            .build();

        SensorSnapshot samplerRequestFactory = SamplerRequests.createRequestFactory(settingsStore);
        SettingsStore2 samplerStore = new SettingsStore2(context, SamplerRequests.LABEL);
        // The sampler sync uses SamplerRequests.LABEL for both its tag and its store, rather than
        // a ConfigProvider label.
        SessionSyncManager samplerSync = new SessionSyncManager.Builder()
            .setContext(context)
            .setDispatcher(eventBus)
            .setTag(SamplerRequests.LABEL)
            .setKey(SyncController.class.getName())
            .setSettings(SdkModules.eventsModule)
            .setCollector(scheduler)
            .setClock(timestampStore)
            .setConfig(samplerRequestFactory)
            .setStore(samplerStore)
            .setUploader(signalStatus)
            .build();
        samplerControl = new SyncController.SyncControllerBuilder()
            .setTaskRunner(eventBus)
            .setSender(eventUploader)
            .setStore(remoteConfigStore)
            .setLifecycle(samplerSync)
            .build();
        // A received config becomes the settings, whose readers reload on EmptyCallback.
        eventBus.subscribe(ValueWrapper.class, new EventSubscription<>(SdkModules.remoteConfigModule,
            SyncController.getClassName(), (ResultCallback<ValueWrapper>) update -> {
                // Applying the change before publishing EmptyCallback means any reader that
                // reloads on that event already sees the new values.
                settingsStore.applyChange(update.getValue());
                eventBus.publish(new EmptyCallback());
            }));

        transmissionCoordinator = new TransmissionScheduler.Builder()
            .setSettingsStore(settingsStore)
            .setEventBus(eventBus)
            .setTransmitter(transmitter)
            .setRequestThrottler(requestThrottler)
            .setTimestampStore(timestampStore)
            .build();

        // The key-value store wraps a PropertiesStore and is passed to the session store together
        // with the bus and the network client.
        keyValueStore = new CachedPreferences(new PropertiesStore());
        sessionManager = new SessionStore(eventBus, keyValueStore, requestThrottler);

        // One ActivityTracker instance is shared by the session reporter below and
        // getNetworkState.
        activityTracker = new ActivityTracker();
        SessionStore2 preferencesHolder = new SessionStore2(context);
        exceptionReporter = new SessionManager2
            .Builder()
            .setContext(context)
            .setLifecycleMonitor(activityTracker)
            .setTiming(timestampStore)
            .setConfig(settingsStore)
            .setSessionReporter(preferencesHolder)
            .setScreenTracking(alvotiaOptions.isScreenTrackingEnabled())
            .setEventBus(eventBus)
            .build();

        // From this point on, the bus passes handler errors to the logger through ErrorReporter3.
        eventBus.setErrorHandler(new ErrorReporter3(logger));

        SessionConfig2 eventsConfig = ConfigProvider.eventsConfig();
        SettingsStore2 eventsStore = new SettingsStore2(context, eventsConfig.getLabel());
        // Both event sync managers use EventManager as their key and eventsModule as their module.
        // They differ in label, store and request config.
        SessionSyncManager eventsSync = new SessionSyncManager.Builder()
            .setContext(context)
            .setDispatcher(eventBus)
            .setTag(eventsConfig.getLabel())
            .setKey(EventManager.class.getName())
            .setSettings(SdkModules.eventsModule)
            .setCollector(scheduler)
            .setClock(timestampStore)
            .setConfig(RequestFactory.buildEventsRequest(requestSettings))
            .setStore(eventsStore)
            .setUploader(signalStatus)
            .build();

        SessionConfig2 criticalEventsConfig = ConfigProvider.configsConfig();
        SettingsStore2 criticalEventsStore = new SettingsStore2(context, criticalEventsConfig.getLabel());
        SessionSyncManager criticalEventsSync = new SessionSyncManager.Builder()
            .setContext(context)
            .setDispatcher(eventBus)
            .setTag(criticalEventsConfig.getLabel())
            .setKey(EventManager.class.getName())
            .setSettings(SdkModules.eventsModule)
            .setCollector(scheduler)
            .setClock(timestampStore)
            .setConfig(RequestFactory.buildCriticalEventsRequest(requestSettings))
            .setStore(criticalEventsStore)
            .setUploader(signalStatus)
            .build();

        // The event manager takes the events sync as primary and the critical-events sync as
        // backup.
        sessionController = new EventManager
            .Builder()
            .setContext(context)
            .setErrorReporter(logger)
            .setTaskRunner(eventBus)
            .setClock(timestampStore)
            .setTransmitter(transmitter)
            .setConsentManager(consent)
            .setDeviceInfoProvider(sessionProvider)
            .setRetryPolicy(startupAction)
            .setController(controller)
            .setPrimarySync(eventsSync)
            .setBackupSync(criticalEventsSync)
            .setAppEnvironment(restEndpoint)
            .setSettingsStore(settingsStore)
            .build();

        // The subscriber converts bus events through a converter that reads request params and the
        // shared clock.
        executable = new EventSubscriber(eventBus, new ContextEventConverter(sessionProvider, timestampStore));

        completionListener = new PublicEndpoint.Builder()
            .setEventBus(eventBus)
            .setSessionProvider(sessionProvider)
            .setTimestampStore(timestampStore)
            .build();

        DeviceIdProvider androidIdProvider = new DeviceIdProvider();
        snapshotProvider3 = new DrmInfoProvider
            .Builder()
            .setContext(context)
            .setEventBus(eventBus)
            .setConfig(settingsStore)
            .setDeviceInfoSource(androidIdProvider)
            .build();
        // The event bus is passed here as the backup store.
        callback4 = InstallEventHandler.builder()
            .setContext(context)
            .setBackupStore(eventBus)
            .setLogger(logger)
            .setSource(InstallTracker.getInstance(context))
            .build();

        refreshable = new LocationReporter(context, eventBus);

        DeviceStateStore2 sinkProvider = new DeviceStateStore2(context);
        // The observer keeps its flag in a DeviceStateStore2. Its subscription is created but not
        // registered by its own constructor.
        taskProvider = new LocationSettingsObserver(eventBus, sinkProvider);
        // The session store is passed as the event bus and the settings observer as the settings
        // store, alongside consent and the permission checker.
        RequirementProvider requirementProvider = new RequirementProvider
            .Builder()
            .setContext(context)
            .setConfig(consent)
            .setPermissionChecker(signalStatus)
            .setEventBus(sessionManager)
            .setSettingsStore(taskProvider)
            .build();
        // Diagnostics read their requirements from the provider above and format them through a
        // RequirementsTable.
        lifecycle = new DiagnosticsRunner
            .Builder()
            .setContext(context)
            .setRequirementSource(requirementProvider)
            .setFormatter(new RequirementsTable())
            .build();
        refreshable2 = RefreshableFactory.builder()
            .setContext(context)
            .setEventBus(eventBus)
            .setSystemMetrics(metricsSource)
            .setSettings(settingsStore)
            .build();
        // The loader keeps its own WebSdkTimestampStore next to the shared clock.
        webViewLoader = new WebViewLoader.Builder()
            .setConfigStore(sessionProvider)
            .setSettingsStore(settingsStore)
            .setTimeChecker(timestampStore)
            .setTimestampStore(new WebSdkTimestampStore(context))
            .setContext(context).build();
    }

    @Override
    public SamplerControl getSensorSnapshot() {
        return samplerControl;
    }

    @Override
    public TaskProvider getBatteryInfo() {
        return taskProvider;
    }

    @Override
    public ThrowingAction getDeviceInfo() {
        return startupAction;
    }

    @Override
    public ExceptionReporter getNetworkInfo() {
        return exceptionReporter;
    }

    /**
     * Returns the primary crypto; getSecondaryCrypto returns the backup built from the secondary
     * modulus and exponent.
     */
    @Override
    public CryptoOperations getAppInfo() {
        return primaryCrypto;
    }

    @Override
    public DataSource getSimInfo() {
        return dataSource;
    }

    @Override
    public SettingsStore getLocationInfo() {
        return settingsStore;
    }

    @Override
    public SessionManager getWifiInfo() {
        return sessionManager;
    }

    @Override
    public ServiceBundle getBluetoothInfo() {
        return serviceBundle;
    }

    @Override
    public EventBus3 getCellInfo() {
        return eventBus;
    }

    @Override
    public WebViewLoader getSettingsState() {
        return webViewLoader;
    }

    @Override
    public KeyValueStore getSystemState() {
        return keyValueStore;
    }

    @Override
    public Executable getLocationSignals() {
        return executable;
    }

    @Override
    public Refreshable getMotionState() {
        return refreshable;
    }

    @Override
    public Transmitter getSessionInfo() {
        return transmitter;
    }

    @Override
    public Callback4 getScreenInfo() {
        return callback4;
    }

    @Override
    public Controller getPowerState() {
        return controller;
    }

    @Override
    public ConsentManager2 getAccountInfo() {
        return consent;
    }

    @Override
    public AddressResolver getProviderInfo() {
        return addressResolver;
    }

    @Override
    public Logger getLocationHistory() {
        return logger;
    }

    @Override
    public TimestampStore getAudioState() {
        return timestampStore;
    }

    @Override
    public SignalStatus getUsageInfo() {
        return signalStatus;
    }

    @Override
    public Refreshable2 getMetricsRefreshable() {
        return refreshable2;
    }

    @Override
    public SnapshotProvider<InstallSource> getInstallSourceProvider() {
        return installSourceProvider;
    }

    @Override
    public SystemMetricsSource getDisplayInfo() {
        return systemMetrics;
    }

    @Override
    public Lifecycle getOrientationState() {
        return lifecycle;
    }

    @Override
    public Listener2 getScheduler() {
        return scheduler;
    }

    @Override
    public SnapshotProvider3 getQuotaInfo() {
        return snapshotProvider3;
    }

    @Override
    public DeviceInfoProvider getLocaleInfo() {
        return sessionProvider;
    }

    @Override
    public CompletionListener getCompletionListener() {
        return completionListener;
    }

    @Override
    public CryptoOperations getSecondaryCrypto() {
        return secondaryCrypto;
    }

    @Override
    public Lifecycle2 getRuntimeInfo() {
        return lifecycle2;
    }

    @Override
    public TransmissionCoordinator getTransmissionCoordinator() {
        return transmissionCoordinator;
    }

    @Override
    public SessionController getHardwareInfo() {
        return sessionController;
    }

    @Override
    public ActivityTracker getNetworkState() {
        return activityTracker;
    }
}
