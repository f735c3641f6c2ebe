/*
 * Builds one shared object graph for a session and hands each piece out through the
 * SessionComponents getters. The constructor takes shared instances from the static Services
 * accessors, then creates components in dependency order. Earlier instances go into the builders
 * of later ones, so the same location source, capability checker, tracker and engine objects are
 * reused by several consumers. Every field is final and set once in the constructor, and the
 * getters only return them. Field names often differ from the roles of the objects they hold, so
 * the types and getter names are the better guide.
 */
package com.alvotia.core;

import android.content.Context;

import com.alvotia.AlvotiaOptions;

import java.security.SecureRandom;

/**
 * Each field is assigned exactly once in the constructor and returned unchanged by its getter;
 * nothing here creates or replaces a component after construction.
 */
public final class CoreComponents implements SessionComponents {
    /**
     * Passed as the default argument when the VISITS_ENABLED setting is read for the visits
     * toggle.
     */
    private static final boolean ENABLED = true;

    /**
     * Returned by getServiceBundle(); it must be set before anything in the constructor calls that
     * getter.
     */
    private final ServiceBundle config;
    /**
     * Holds the BlockDetector built from the device signal collector, which several later builders
     * also receive.
     */
    private final LocationEvaluator httpClient;
    private final FeatureGate advertisingIds;
    private final RequestClient database;
    private final ToggleState visitsConfig;
    private final DeviceSignals locationFinder;
    private final DeviceSignals4 httpRequester;
    private final LocationService3 deviceStorage;
    private final SnapshotProvider2 sensorCollector;
    private final LifecycleCallbacks preferences;
    private final ScanController deviceIdProvider;
    private final SessionBuffer deviceCache;
    private final Listener engine;
    private final Executable keyStore;
    private final LifecycleListener settings;
    private final Task4 signalCollector;
    private final ProgressListener networkMonitor;
    private final ResultCallback4 reporter;
    private final ResultCallback3 eventQueue;
    private final Task2 alarmHandler;
    private final Observer timeSource;
    private final AddressEventListener sessionManager;
    private final TimeAnchorListener taskScheduler;
    private final Startable signalSender;
    private final LocationListener2 eventTracker;
    private final SimpleAction logger;

    public CoreComponents(Context context, AlvotiaOptions alvotiaOpts, ServiceBundle services) {
        // Assigned first because getServiceBundle() is called further down for the KeyAttestor and
        // the EncryptionKeyManager; a final field read before its assignment is still null, so
        // moving this line down would hand them a null bundle.
        this.config = services;

        // Shared instances fetched once and passed into many builders below. The locals settings
        // and logger shadow the fields of the same name, so inside this constructor the bare names
        // mean the SettingsStore and the Logger, and the fields must be written through this.
        final EventBus3 dispatcher = Services.getDispatcher();
        final Logger logger = Services.getLogger();
        final DeviceInfoProvider deviceInfo = Services.getDeviceInfo();
        final ConsentManager2 consentManager = Services.getConsentManager();
        final Transmitter storage = Services.getStorage();
        final TimestampStore clock = Services.getClock();
        final ThrowingAction requestFactory = Services.getRequestFactory();
        final AppEnvironment appEnvironment = Services.getAppEnvironment();
        final DataSource executor = Services.getExecutor();
        final SignalStatus signalStatus = Services.getSignalStatus();
        final ExceptionReporter exceptionReporter = Services.getExceptionReporter();
        final SessionController sessionController = Services.getSessionController();
        final Listener2 initializer = Services.getInitializer();
        final SettingsStore settings = Services.getSettings();
        final SnapshotProvider timeoutRegistrar = Services.getTimeoutRegistrar();
        final SnapshotProvider3 snapshotSource = Services.getSnapshotSource();

        // The accessibility provider feeds the package scanner, whose output is wrapped in
        // SortedScanEntries and given to the device signal collector as its scan entries.
        final AccessibilityServiceProvider filter1 = new AccessibilityServiceProvider(context, FeatureFlags.getInstance());
        final PackageScanner filter2 = new PackageScanner(appEnvironment, filter1, settings);
        final SortedScanEntries validator = new SortedScanEntries(filter2);

        // One ShellExecutor over the process Runtime is shared by DiffBuilder and by the device
        // signal collector as its command runner.
        final ShellExecutor shellExecutor = new ShellExecutor(Runtime.getRuntime());
        final DiffBuilder pathSource = new DiffBuilder(new ProbeRequestFactory(), shellExecutor);

        // Shared by the device signal collector as its install id source and by the
        // PeriodicUploader built at the end as its data source.
        final KeyAttestor installIdFetcher = new KeyAttestor(context, getServiceBundle().getEventBus());

        // Its accessibility source is a second AccessibilityServiceProvider, not filter1. The only
        // consumer of this collector in this constructor is the BlockDetector built next.
        final DeviceSignalCollector deviceSignalCollector = new DeviceSignalCollector.DeviceSignalBuilder()
            .setContext(context)
            .setPackageQuery(appEnvironment)
            .setConnectivitySource(snapshotSource)
            .setSettings(settings)
            .setScanEntries(validator)
            .setFileSource(clock)
            .setAppChecker(timeoutRegistrar)
            .setSensorSource(new ClassAvailabilityChecker())
            .setProcessSource(new ProcessInfoSource())
            .setBatteryReader(new ReflectiveConfigReader())
            .setAccessibilitySource(new AccessibilityServiceProvider(context, FeatureFlags.getInstance()))
            .setNetworkSource(new LocationProvider())
            .setRandom(new SecureRandom())
            .setCommandRunner(shellExecutor)
            .setPathSource(pathSource)
            .setMockProvider(new MockLocationProvider(context))
            .setMockChecker(new MockLocationChecker(context))
            .setAppSetIdFetcher(new AppSetIdFetcher(context))
            .setProcessReader(new ReaderFactory())
            .setFirstLineReader(new FirstLineReader())
            .setInstallIdSource(installIdFetcher)
            .build();

        // Must be built before DeviceCapabilityChecker, LastKnownLocationProvider and
        // LocationAuthenticator, because each of them takes this instance.
        this.httpClient = new BlockDetector.Builder()
            .withProvider(deviceSignalCollector)
            .withContext(context)
            .withSettings(settings)
            .build();

        // The bundle's network client is reused as the session callbacks of both
        // LocationJobScheduler2 and the engine.
        final SessionCallbacks callbacks = services.getNetworkClient();
        final LocationStateStore locationStateStore = new LocationStateStore(context);
        final RequestFactory2 requestFactory2 = new RequestFactory2(deviceInfo, clock);
        // Provides the local override for the visits toggle and the read-from-file flag given to
        // ConfigFactory.
        final SdkConfigManager loader = SdkConfigManager.getInstance(context);

        this.advertisingIds = new ConsentCache(context, appEnvironment);

        this.database = new GeocodingService.Builder()
            .setContext(context)
            .setStore(storage)
            .setUploader(logger)
            .setConfigStore(deviceInfo)
            .setRequestRunner(requestFactory)
            .build();

        // Three inputs are combined: the default from the options, the override from
        // SdkConfigManager, and the stored VISITS_ENABLED value read with ENABLED as fallback.
        // FeatureToggle decides how they rank. The result is shared with the engine and with
        // EventTracker4.
        this.visitsConfig = new FeatureToggle.Builder()
            .setRemoteDefault(alvotiaOpts.isVisitsEnabledByDefault())
            .setLocalOverride(loader.getLocationTracking())
            .setEnabledDefault(settings.getBoolean(SettingKeys.VISITS_ENABLED, ENABLED))
            .build();

        this.locationFinder = new WifiScanner(context);

        // Checks permissions through signalStatus and uses the BlockDetector as its location
        // filter. The same object later goes to LocationSource, the engine, ServiceRegistrar and
        // DeviceInfoCollector3.
        this.httpRequester = new DeviceCapabilityChecker.Builder()
            .setContext(context)
            .setPermissions(signalStatus)
            .setLocationFilter(httpClient)
            .build();

        // LocationSource receives the capability checker through setSettings, so it has to follow
        // it. The same instance is aliased as locationService further down.
        this.deviceStorage = new LocationSource.Builder()
            .setContext(context)
            .setSettings(httpRequester)
            .setErrorReporter(logger)
            .build();

        // Combines the location source with the BlockDetector. It is shared with the engine, the
        // SignalCollector and DeviceInfoCollector3.
        this.sensorCollector = new LastKnownLocationProvider(deviceStorage, httpClient);

        this.preferences = new LocationJobScheduler2(context, callbacks);

        this.deviceIdProvider = new NetworkMonitor(context);

        this.deviceCache = new PredictionStore.Builder()
            .setContext(context)
            .setLogger(logger)
            .setClock(clock)
            .setSettings(settings)
            .build();

        // Takes most of the components built so far, so it has to come after all of them.
        // EventTracker4 and ServiceRegistrar below take the engine in turn.
        this.engine = new Engine.ListenerBuilder()
            .setContext(context)
            .setEventBus(dispatcher)
            .setLocationService(deviceStorage)
            .setDeviceSignals(locationFinder)
            .setNetworkMonitor(deviceIdProvider)
            .setSignalStatus(httpRequester)
            .setConsent(consentManager)
            .setDatabase(database)
            .setSessionCallbacks(callbacks)
            .setClock(clock)
            .setDeviceCache(deviceCache)
            .setSensorCollector(sensorCollector)
            .setExceptionReporter(exceptionReporter)
            .setSettings(settings)
            .setRequestFactory(requestFactory2)
            .setSessionController(sessionController)
            .setDeviceInfo(deviceInfo)
            .setLogger(logger)
            .setVisitsConfig(visitsConfig)
            .build();

        // One payload creator is shared by EventRegistration and the PeriodicUploader.
        final PayloadRequestCreator payloadCreator = new PayloadRequestCreator(deviceInfo, clock);

        this.keyStore = new EventRegistration(dispatcher, payloadCreator);

        // On the right-hand side, settings is the local SettingsStore. The PeriodicChecker built
        // here goes into the field of the same name and is what getLifecycleListener returns.
        this.settings = new PeriodicChecker.Builder()
            .setEventBus(dispatcher)
            .setDetailsProvider(locationStateStore)
            .setDeviceInfoProvider(deviceInfo)
            .setFeatureGate(advertisingIds)
            .setSettingsStore(settings)
            .build();

        // Receives the engine as its logger and the visits toggle as its feature flags. It is then
        // shared by EventTracker2, LocationAuthenticator, ForegroundTracker and PovEventTracker.
        this.networkMonitor = new EventTracker4.Builder()
            .withLogger(engine)
            .withEventBus(dispatcher)
            .withClock(clock)
            .withTimerFactory(new ProcessorFactory())
            .withSettings(settings)
            .withFeatureFlags(visitsConfig)
            .build();

        this.reporter = new EventTracker2.Builder()
            .setEventLogger(networkMonitor)
            .setClient(dispatcher)
            .setConfigProvider(settings)
            .build();

        this.eventQueue = new LocationAuthenticator.Builder()
            .setEventBus(dispatcher)
            .setDeviceInfo(deviceInfo)
            .setHttpClient(httpClient)
            .setNetworkMonitor(networkMonitor)
            .setDeviceStorage(deviceStorage)
            .build();

        this.signalCollector = new ForegroundTracker.Builder()
            .setEventBus(dispatcher)
            .setTracker(networkMonitor)
            .setAppStateSource(exceptionReporter)
            .setPreferences(settings)
            .build();

        // A separate permission store whose only consumer is ServiceRegistrar.
        final LocationPermissionStore permissionStore = new LocationPermissionStore(context);

        this.alarmHandler = new ServiceRegistrar.Builder()
            .setContext(context)
            .setRegistry(dispatcher)
            .setStore(httpRequester)
            .setListener(engine)
            .setPreferences(permissionStore)
            .build();

        this.timeSource = new StandbyBucketTracker.Builder(context, dispatcher)
            .withUsageStats(executor)
            .withClock(clock)
            .build();

        // Uses EventTracker4 as its scheduler. The session controller and user provider are
        // fetched from Services again here.
        this.sessionManager = new PovEventTracker.TrackerBuilder()
            .setExecutor(dispatcher)
            .setRequestSender(Services.getSessionController())
            .setSessionProvider(deviceInfo)
            .setDeviceInfoProvider(clock)
            .setUserProvider(Services.getUserProvider())
            .setScheduler(networkMonitor)
            .setConfig(settings)
            .build();

        // One SyncCounter over a new CounterStore is exposed as the time anchor listener and also
        // passed to the SignalCollector and to DeviceInfoCollector3.
        this.taskScheduler = new SyncCounter(new CounterStore());

        // These collectors are each created once and handed to both the SignalCollector and
        // DeviceInfoCollector3, so both read from the same instances.
        final SettingsSignalCollector settingsSignals = new SettingsSignalCollector(context, new BackupStore(context));
        final BatteryMonitor battery = new BatteryMonitor(context);
        // Aliases of the capability checker and the location source, not new objects.
        final DeviceSignals4 requester = httpRequester;
        final WallpaperCollector wallpaper = new WallpaperCollector(context, signalStatus);
        final LocationService3 locationService = deviceStorage;
        final TelephonyCollector telephony = new TelephonyCollector(context, signalStatus);
        final DisplayInfoCollector displayInfo = new DisplayInfoCollector(context);
        final RecordStore recordStore = RecordStore.builder()
            .setContext(context)
            .setLogger(logger)
            .setDataSource(appEnvironment)
            .build();
        // Its key store is the bundle's event bus, read through getServiceBundle(), which depends
        // on config having been set at the top.
        final EncryptionKeyManager keyManager = new EncryptionKeyManager.Builder()
            .setContext(context)
            .setStateStore(new BiometryInfoStore(context))
            .setKeyStore(getServiceBundle().getEventBus())
            .setClock(clock)
            .build();
        final SignalCollectorImpl signalCollectorImpl = new SignalCollectorImpl.Builder()
            .setDeviceInfo(appEnvironment)
            .setAttestationSource(timeoutRegistrar)
            .setSettings(settings)
            .setStorage(new AppInfoStore(context))
            .build();
        final StorageInfoCollector storageInfoCollector = new StorageInfoCollector(context);
        final PackageScanner2 installedAppsScanner = new PackageScanner2(appEnvironment, clock, settings);
        // Gathers the collectors above into the sink that Tracker is given.
        final SignalCollector signals = new SignalCollector.Builder()
            .setRingtoneInfo(new RingtoneCollector(context))
            .setNfcInfo(new NfcStateChecker(context))
            .setRecordStore(recordStore)
            .setDeviceInfo(new DeviceInfoCollector2(context))
            .setDisplayInfo(displayInfo)
            .setBatteryInfo(battery)
            .setUserAgentInfo(new UserAgentInfoProvider(context))
            .setApplicationInfo(new ApplicationInfoProvider(context, Services.getAppInfoSource()))
            .setStorageInfo(storageInfoCollector)
            .setSettingsInfo(settingsSignals)
            .setAccessibilityInfo(new AccessibilityInfoProvider(context))
            .setTelephonyInfo(telephony)
            .setWallpaperInfo(wallpaper)
            .setWebViewInfo(new WebViewInfoCollector())
            .setKeyInfo(keyManager)
            .setSnapshotInfo(sensorCollector)
            .setUserInfo(new UserInfoCollector(context))
            .setSignalCollector(signalCollectorImpl)
            .setAppEnvironment(appEnvironment)
            .setInstalledApps(installedAppsScanner)
            .setCounterInfo(taskScheduler)
            .setConfigInfo(new ConfigFactory(alvotiaOpts, loader.isReadFromFile()))
            .setIdInfo(exceptionReporter)
            .build();
        final SensorSnapshot sensorSnapshot = DeviceDataManagerConfig.createRequest(settings);
        final SettingsStore2 settingsStore2 = new SettingsStore2(context, DeviceDataManagerConfig.logTag);
        // Keyed by the Tracker class name and tagged with the shared log tag. It becomes Tracker's
        // sync component.
        final SessionSyncManager sessionSync = new SessionSyncManager.SyncManagerBuilder()
            .setContext(context)
            .setDispatcher(dispatcher)
            .setTag(DeviceDataManagerConfig.logTag)
            .setKey(Tracker.class.getName())
            .setSeverity(ErrorSeverity.DEFAULT)
            .setCollector(initializer)
            .setClock(clock)
            .setConfig(sensorSnapshot)
            .setStore(settingsStore2)
            .setUploader(signalStatus)
            .build();
        final RequestSender requestSender = new RequestSender.Builder()
            .setClient(sessionController)
            .setAppInfo(deviceInfo)
            .setDeviceInfo(clock)
            .build();

        // Assembled from the request sender, the sync manager and the signal sink, and exposed as
        // the Startable.
        this.signalSender = new Tracker.TrackerBuilder()
            .setBus(dispatcher)
            .setSender(requestSender)
            .setSync(sessionSync)
            .setSink(signals)
            .setContext(context)
            .setSettings(settings)
            .build();

        // Reuses the same location source, scan controller, collectors and counter as the
        // components above rather than building its own.
        this.eventTracker = new DeviceInfoCollector3.Builder()
            .setContext(context)
            .setEventBus(dispatcher)
            .setAppEnvironment(appEnvironment)
            .setDeviceStorage(locationService)
            .setDeviceSignals(locationFinder)
            .setSensorCollector(sensorCollector)
            .setWallpaperCollector(wallpaper)
            .setSettingsSignals(settingsSignals)
            .setBattery(battery)
            .setDeviceInfo(deviceInfo)
            .setRequester(requester)
            .setLogger(logger)
            .setClock(clock)
            .setSettings(settings)
            .setExceptionReporter(exceptionReporter)
            .setScanController(deviceIdProvider)
            .setLocationSource(Services.getUserProvider())
            .setSignalCollector(signalCollectorImpl)
            .setScanner(installedAppsScanner)
            .setTaskScheduler(taskScheduler)
            .setStorageInfo(storageInfoCollector)
            .build();
        final AttestationTimestampStore tsStore = new AttestationTimestampStore(context);

        // Built last. The field is written through this because the local Logger named logger is
        // still in scope. Reuses the KeyAttestor and the PayloadRequestCreator from earlier.
        this.logger = new PeriodicUploader.Builder()
            .setScheduler(dispatcher)
            .setConfig(settings)
            .setDeviceInfo(clock)
            .setSessionStore(tsStore)
            .setDataSource(installIdFetcher)
            .setSender(payloadCreator)
            .setEventQueue(sessionController)
            .build();
    }

    @Override
    public LocationEvaluator getLocationEvaluator() {
        return httpClient;
    }

    @Override
    public FeatureGate getFeatureGate() {
        return advertisingIds;
    }

    @Override
    public RequestClient getRequestClient() {
        return database;
    }

    @Override
    public ToggleState getToggleState() {
        return visitsConfig;
    }

    @Override
    public DeviceSignals getDeviceSignals() {
        return locationFinder;
    }

    @Override
    public DeviceSignals4 getExtendedDeviceSignals() {
        return httpRequester;
    }

    @Override
    public LocationService3 getLocationService() {
        return deviceStorage;
    }

    @Override
    public SnapshotProvider2 getSnapshotProvider() {
        return sensorCollector;
    }

    @Override
    public LifecycleCallbacks getLifecycleCallbacks() {
        return preferences;
    }

    @Override
    public ScanController getScanController() {
        return deviceIdProvider;
    }

    @Override
    public SessionBuffer getSessionBuffer() {
        return deviceCache;
    }

    @Override
    public Listener getListener() {
        return engine;
    }

    @Override
    public Executable getExecutable() {
        // The field holds the EventRegistration.
        return keyStore;
    }

    @Override
    public LifecycleListener getLifecycleListener() {
        // Returns the PeriodicChecker held in the field, not the SettingsStore local used in the
        // constructor.
        return settings;
    }

    @Override
    public Task4 getAuxiliaryTask() {
        return signalCollector;
    }

    @Override
    public ProgressListener getProgressListener() {
        return networkMonitor;
    }

    @Override
    public ResultCallback4 getOtherResultCallback() {
        return reporter;
    }

    @Override
    public ResultCallback3 getResultCallback() {
        return eventQueue;
    }

    @Override
    public Task2 getTask() {
        return alarmHandler;
    }

    @Override
    public Observer getObserver() {
        return timeSource;
    }

    @Override
    public AddressEventListener getAddressEventListener() {
        return sessionManager;
    }

    @Override
    public TimeAnchorListener getTimeAnchorListener() {
        return taskScheduler;
    }

    @Override
    public Startable getStartable() {
        return signalSender;
    }

    @Override
    public LocationListener2 getLocationListener() {
        return eventTracker;
    }

    @Override
    public SimpleAction getSimpleAction() {
        // Returns the PeriodicUploader.
        return logger;
    }

    @Override
    public ServiceBundle getServiceBundle() {
        return config;
    }
}
