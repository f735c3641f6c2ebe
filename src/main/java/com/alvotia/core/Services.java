/*
 * Static service locator. register() stores one LocationDataSource in ServiceRegistry under a
 * fixed key, and most getters cast it back and call one of its accessors. When that path throws
 * NullPointerException they return a ProxyFactory proxy of the requested interface, so a caller
 * before registration gets an object rather than an exception. Many getters only forward to
 * another getter, and the anonymous classes at the end look services up again on every call. The
 * ModuleService factories pair service calls into the prepare and start steps an SDK module
 * drives.
 */
package com.alvotia.core;

public class Services {
    private static final String LOG_TAG = LogTags.tagFor(Services.class);
    /**
     * register, unregister and getLocationDataSource all use this key, so they reach the same
     * entry.
     */
    private static final String SERVICE_KEY = "O3ZAK57D3:0ORMMJ58Z";

    public static CryptoOperations getCryptoOperations() {
        try {
            // If getLocationDataSource() yields null, this call throws NullPointerException and
            // the proxy is returned; an accessor that itself returns null is passed through as
            // null.
            return getLocationDataSource().getAppInfo();
        } catch (NullPointerException e) {
            return proxyFor(CryptoOperations.class);
        }
    }

    public static Controller getController() {
        try {
            return getLocationDataSource().getPowerState();
        } catch (NullPointerException e) {
            return proxyFor(Controller.class);
        }
    }

    public static void unregister() {
        ServiceRegistry.unregister(SERVICE_KEY);
    }

    public static EventBus3 getEventBus() {
        try {
            // getEventBus and getDispatcher read the same accessor, so once registered both return
            // the same object.
            return getLocationDataSource().getCellInfo();
        } catch (NullPointerException e) {
            return proxyFor(EventBus3.class);
        }
    }

    public static AddressResolver getAddressResolver() {
        try {
            return getLocationDataSource().getProviderInfo();
        } catch (NullPointerException e) {
            return proxyFor(AddressResolver.class);
        }
    }

    public static Refreshable2 getRefreshable2() {
        try {
            return getLocationDataSource().getMetricsRefreshable();
        } catch (NullPointerException e) {
            return proxyFor(Refreshable2.class);
        }
    }

    public static Callback4 getCallback() {
        try {
            return getLocationDataSource().getScreenInfo();
        } catch (NullPointerException e) {
            return proxyFor(Callback4.class);
        }
    }

    public static EventBus3 getDispatcher() {
        try {
            return getLocationDataSource().getCellInfo();
        } catch (NullPointerException e) {
            return proxyFor(EventBus3.class);
        }
    }

    public static ConsentManager2 getConsentManager() {
        try {
            return getLocationDataSource().getAccountInfo();
        } catch (NullPointerException e) {
            return proxyFor(ConsentManager2.class);
        }
    }

    public static ServiceBundle getServiceBundle() {
        // No catch here: a NullPointerException reaches the caller. getSessionCallbacks,
        // getKeyStoreHelper and getAppEnvironment each catch it in their own try.
        return getLocationDataSource().getBluetoothInfo();
    }

    public static SessionController getSessionController() {
        try {
            return getLocationDataSource().getHardwareInfo();
        } catch (NullPointerException e) {
            return proxyFor(SessionController.class);
        }
    }

    public static SessionManager getSessionManager() {
        try {
            return getLocationDataSource().getWifiInfo();
        } catch (NullPointerException e) {
            return proxyFor(SessionManager.class);
        }
    }

    public static SystemMetricsSource getSystemMetricsSource() {
        try {
            return getLocationDataSource().getDisplayInfo();
        } catch (NullPointerException e) {
            return proxyFor(SystemMetricsSource.class);
        }
    }

    private static <T> T proxyFor(Class<T> service) {
        // Shared fallback: ProxyFactory gets the interface, this class's log tag and the message
        // that the SDK must be initiated.
        return ProxyFactory.createProxyWithName(service, LOG_TAG, "The SDK must be initiated before calling this method.");
    }

    public static void register(LocationDataSource implementation) {
        // Every getter in this class reads back the object given here.
        ServiceRegistry.register(SERVICE_KEY, implementation);
    }

    public static Logger getLogger() {
        try {
            return getLocationDataSource().getLocationHistory();
        } catch (NullPointerException e) {
            return proxyFor(Logger.class);
        }
    }

    private static LocationDataSource getLocationDataSource() {
        // An unchecked cast: anything other than a LocationDataSource under the key raises
        // ClassCastException, which no getter catches.
        return (LocationDataSource) ServiceRegistry.findService(SERVICE_KEY);
    }

    public static ExceptionReporter getExceptionReporter() {
        try {
            return getLocationDataSource().getNetworkInfo();
        } catch (NullPointerException e) {
            return proxyFor(ExceptionReporter.class);
        }
    }

    public static SettingsStore getSettingsStore() {
        try {
            return getLocationDataSource().getLocationInfo();
        } catch (NullPointerException e) {
            return proxyFor(SettingsStore.class);
        }
    }

    public static TimestampStore getTimestampStore() {
        try {
            return getLocationDataSource().getAudioState();
        } catch (NullPointerException e) {
            return proxyFor(TimestampStore.class);
        }
    }

    public static SnapshotProvider3 getSnapshotProvider3() {
        try {
            return getLocationDataSource().getQuotaInfo();
        } catch (NullPointerException e) {
            return proxyFor(SnapshotProvider3.class);
        }
    }

    public static SessionCallbacks getSessionCallbacks() {
        try {
            // A NullPointerException from getServiceBundle() itself also lands in this catch.
            return getServiceBundle().getNetworkClient();
        } catch (NullPointerException e) {
            return proxyFor(SessionCallbacks.class);
        }
    }

    public static Lifecycle getLifecycle() {
        try {
            return getLocationDataSource().getOrientationState();
        } catch (NullPointerException e) {
            return proxyFor(Lifecycle.class);
        }
    }

    public static KeyStoreHelper getKeyStoreHelper() {
        try {
            return getServiceBundle().getEventBus();
        } catch (NullPointerException e) {
            return proxyFor(KeyStoreHelper.class);
        }
    }

    public static ActivityTracker getActivityTracker() {
        try {
            return getLocationDataSource().getNetworkState();
        } catch (NullPointerException e) {
            return proxyFor(ActivityTracker.class);
        }
    }

    /**
     * No Task3 service is built in the common graph, so this is always the stand-in.
     */
    public static Task3 getTask3() {
        return proxyFor(Task3.class);
    }

    /**
     * No SessionProvider service is built in the common graph (the request parameters come from
     * getDeviceInfo()), so this is always the stand-in.
     */
    public static SessionProvider getSessionProvider() {
        return proxyFor(SessionProvider.class);
    }

    public static Transmitter getTransmitter() {
        try {
            return getLocationDataSource().getSessionInfo();
        } catch (NullPointerException e) {
            return proxyFor(Transmitter.class);
        }
    }

    public static AppEnvironment getAppEnvironment() {
        try {
            return getServiceBundle().getStorage();
        } catch (NullPointerException e) {
            return proxyFor(AppEnvironment.class);
        }
    }

    public static TaskProvider getTaskProvider() {
        try {
            return getLocationDataSource().getBatteryInfo();
        } catch (NullPointerException e) {
            return proxyFor(TaskProvider.class);
        }
    }

    public static ThrowingAction getThrowingAction() {
        try {
            return getLocationDataSource().getDeviceInfo();
        } catch (NullPointerException e) {
            return proxyFor(ThrowingAction.class);
        }
    }

    public static DataSource getDataSource() {
        try {
            return getLocationDataSource().getSimInfo();
        } catch (NullPointerException e) {
            return proxyFor(DataSource.class);
        }
    }

    public static Executable getExecutable() {
        try {
            return getLocationDataSource().getLocationSignals();
        } catch (NullPointerException e) {
            return proxyFor(Executable.class);
        }
    }

    public static CompletionListener getCompletion() {
        try {
            return getLocationDataSource().getCompletionListener();
        } catch (NullPointerException e) {
            return proxyFor(CompletionListener.class);
        }
    }

    public static SnapshotProvider<InstallSource> getSnapshotProvider() {
        try {
            return getLocationDataSource().getInstallSourceProvider();
        } catch (NullPointerException e) {
            // The raw class literal gives a raw proxy, assigned to the generic return type by
            // unchecked conversion.
            return proxyFor(SnapshotProvider.class);
        }
    }

    public static CryptoOperations getCryptoOperations2() {
        try {
            return getLocationDataSource().getSecondaryCrypto();
        } catch (NullPointerException e) {
            return proxyFor(CryptoOperations.class);
        }
    }

    public static SignalStatus getSignalStatus() {
        try {
            return getLocationDataSource().getUsageInfo();
        } catch (NullPointerException e) {
            return proxyFor(SignalStatus.class);
        }
    }

    public static Listener2 getListener() {
        try {
            return getLocationDataSource().getScheduler();
        } catch (NullPointerException e) {
            return proxyFor(Listener2.class);
        }
    }

    public static SamplerControl getSamplerControl() {
        try {
            return getLocationDataSource().getSensorSnapshot();
        } catch (NullPointerException e) {
            return proxyFor(SamplerControl.class);
        }
    }

    public static Refreshable getRefreshable() {
        try {
            return getLocationDataSource().getMotionState();
        } catch (NullPointerException e) {
            return proxyFor(Refreshable.class);
        }
    }

    public static KeyValueStore getKeyValueStore() {
        try {
            return getLocationDataSource().getSystemState();
        } catch (NullPointerException e) {
            return proxyFor(KeyValueStore.class);
        }
    }

    public static Lifecycle2 getLifecycle2() {
        try {
            return getLocationDataSource().getRuntimeInfo();
        } catch (NullPointerException e) {
            return proxyFor(Lifecycle2.class);
        }
    }

    /**
     * A service that an SDK module drives: prepare() runs in the module's synchronous phase
     * (subscriptions, registrations), start() in its background phase.
     */
    public interface ModuleService {
        void prepare();

        void start();
    }

    /** The app lifecycle service: start() observes activities, onForeground() is the app's own hint. */
    public interface LifecycleService extends ModuleService {
        void onForeground();
    }

    /** The error service: prepare()/start() bring up error upload, report() records an error. */
    public interface ErrorService extends ModuleService {
        void report(String tag, Throwable throwable, SdkModules.SdkModule module);
    }

    /** Takes the handler that the SDK's own worker threads report uncaught errors to. */
    public interface ExceptionMonitor {
        void setHandler(Thread.UncaughtExceptionHandler handler);
    }

    /** Runs prepare (may be null) in the synchronous phase and start (may be null) in the background one. */
    private static ModuleService moduleService(final Runnable prepare, final Runnable start) {
        // A null runnable makes its step a no-op, so a service can have only one phase.
        return new ModuleService() {
            @Override
            public void prepare() {
                if (prepare != null) {
                    prepare.run();
                }
            }

            @Override
            public void start() {
                if (start != null) {
                    start.run();
                }
            }
        };
    }

    /** Registers the common SDK's services, so every getter here serves them. */
    public static void initialize(ServiceLocator locator) {
        // Passed to register, which takes a LocationDataSource, so the argument must be one at
        // compile time.
        register(locator);
    }

    public static ConsentManager2 getConsentService() {
        return getConsentManager();
    }

    /**
     * getAccountService and getUserProvider return the same SessionManager as getSessionManager.
     */
    public static SessionManager getAccountService() {
        return getSessionManager();
    }

    public static SessionManager getUserProvider() {
        return getSessionManager();
    }

    /** Events tracked through the bus reach EventSubscriber, which turns them into uploads. */
    public static EventBus3 getEventService() {
        return getEventBus();
    }

    public static EventBus3 getEventStream() {
        return getEventBus();
    }

    /** Timing results are bus events too; prepare() starts the bus threads. */
    public static EventBus3 getTimingRecorder() {
        return getEventBus();
    }

    /** Token records are bus events, collected by EventSubscriber. */
    public static EventBus3 getTokenStore() {
        return getEventBus();
    }

    /**
     * getErrorNotifier and getTaskQueue both return the Logger from getLogger.
     */
    public static Logger getErrorNotifier() {
        return getLogger();
    }

    /** flush() sends the pending error reports. */
    public static Logger getTaskQueue() {
        return getLogger();
    }

    public static DeviceInfoProvider getDeviceInfo() {
        try {
            return getLocationDataSource().getLocaleInfo();
        } catch (NullPointerException e) {
            return proxyFor(DeviceInfoProvider.class);
        }
    }

    /**
     * getStorage, getClock, getRequestFactory, getExecutor, getInitializer, getSettings,
     * getTimeoutRegistrar and getSnapshotSource each forward to the getter they call.
     */
    public static Transmitter getStorage() {
        return getTransmitter();
    }

    public static TimestampStore getClock() {
        return getTimestampStore();
    }

    public static ThrowingAction getRequestFactory() {
        return getThrowingAction();
    }

    public static DataSource getExecutor() {
        return getDataSource();
    }

    public static Listener2 getInitializer() {
        return getListener();
    }

    public static SettingsStore getSettings() {
        return getSettingsStore();
    }

    public static SnapshotProvider<InstallSource> getTimeoutRegistrar() {
        return getSnapshotProvider();
    }

    public static SnapshotProvider3 getSnapshotSource() {
        return getSnapshotProvider3();
    }

    /** Runtime answers the SDK's records and toggles ask for. */
    public interface RuntimeInfo {
        long getCurrentTime();

        /** A fresh unique name for a record that was given none. */
        String getDefaultName();

        /** The permissions the app declares. */
        String[] getPermissionNames();

        /** Whether consent and the remote switch allow location collection. */
        boolean isLocationTrackingAllowed();
    }

    /** The app's wifi permissions. */
    public interface PermissionCheck {
        boolean hasWifiStatePermission();

        boolean hasChangeWifiPermission();
    }

    public static RuntimeInfo getInstance() {
        // A new object per call; each method resolves its service when invoked, so it works before
        // registration and picks up a later one.
        return new RuntimeInfo() {
            @Override
            public long getCurrentTime() {
                // Reads the TimestampStore at call time.
                return getTimestampStore().getTimestamp();
            }

            @Override
            public String getDefaultName() {
                // A random UUID string, 36 characters with hyphens, different on each call.
                return java.util.UUID.randomUUID().toString();
            }

            @Override
            public String[] getPermissionNames() {
                return getAppEnvironment().getPermissions();
            }

            @Override
            public boolean isLocationTrackingAllowed() {
                // Forwards to ConsentManager2.isRemote; in ConsentManager that is true only when
                // the enabled, required and no-consent checks are all false.
                return getConsentManager().isRemote();
            }
        };
    }

    public static PermissionCheck getChecker() {
        // Each check asks SignalStatus about the standard Android manifest permission string.
        return new PermissionCheck() {
            @Override
            public boolean hasWifiStatePermission() {
                return getSignalStatus().hasPermission(android.Manifest.permission.ACCESS_WIFI_STATE);
            }

            @Override
            public boolean hasChangeWifiPermission() {
                return getSignalStatus().hasPermission(android.Manifest.permission.CHANGE_WIFI_STATE);
            }
        };
    }

    /** The package manager view of the app, for the application info signals. */
    public static AppEnvironment getAppInfoSource() {
        return getAppEnvironment();
    }

    public static AppEnvironment getWakeupHandler() {
        return getAppEnvironment();
    }

    public static Signer signer() {
        // signer() and verifier() return the same CryptoOperations as getCryptoOperations, which
        // implies it is both a Signer and a Verifier.
        return getCryptoOperations();
    }

    public static Verifier verifier() {
        return getCryptoOperations();
    }

    /** The diagnostics table, printed when logs are enabled. */
    public static Lifecycle getDebugLogger() {
        return getLifecycle();
    }

    public static ErrorService getErrorReporter() {
        // A new object per call; prepare() starts the logger only when it is an ErrorReporter2,
        // start() flushes it and report() logs to it.
        return new ErrorService() {
            @Override
            public void prepare() {
                Logger logger = getLogger();
                if (logger instanceof ErrorReporter2) {
                    ((ErrorReporter2) logger).start();
                }
            }

            @Override
            public void start() {
                getLogger().flush();
            }

            @Override
            public void report(String tag, Throwable throwable, SdkModules.SdkModule module) {
                getLogger().log(tag, throwable, module);
            }
        };
    }

    public static ErrorService getCrashReporter() {
        // Identical to getErrorReporter.
        return getErrorReporter();
    }

    public static ExceptionMonitor getExceptionMonitor() {
        return new ExceptionMonitor() {
            @Override
            public void setHandler(Thread.UncaughtExceptionHandler handler) {
                // The handler is handed to the ExceptionReporter found at call time.
                getExceptionReporter().setExceptionHandler(handler);
            }
        };
    }

    public static LifecycleService getLifecycleService() {
        // prepare() does nothing; start() registers ActivityLifecycleMonitor with the app context;
        // onForeground() reports an unknown activity to the tracker.
        return new LifecycleService() {
            @Override
            public void prepare() {
            }

            @Override
            public void start() {
                ActivityLifecycleMonitor.getInstance().register(AppContext.getAppContext());
            }

            @Override
            public void onForeground() {
                getActivityTracker().reportUnknownActivity();
            }
        };
    }

    public static ModuleService getMainService() {
        // The service lookups in these lambdas happen when the step runs, not when the
        // ModuleService is created.
        return moduleService(null, () -> getSessionManager().onStart());
    }

    public static ModuleService getStartupService() {
        return moduleService(null, () -> getLifecycle2().onBegin());
    }

    public static ModuleService getConfigurationService() {
        // The synchronous step stops the controller and the background step starts it.
        return moduleService(() -> getController().stop(), () -> getController().start());
    }

    /** The consent flags kept from the settings: prepare() has them reload with each config received. */
    public static ModuleService getConfigurationStore() {
        // The synchronous step calls reset(), which in ConsentManager subscribes its settings
        // reload to EmptyCallback events.
        return moduleService(() -> getConsentManager().reset(), null);
    }

    /** The remote settings sync: prepare() registers it, start() syncs. */
    public static ModuleService getRemoteConfigService() {
        return moduleService(() -> getSamplerControl().stop(), () -> getSamplerControl().start());
    }

    public static ModuleService getEventQueue() {
        return moduleService(() -> getExecutable().execute(), null);
    }

    public static ModuleService getEventsService() {
        // The synchronous step calls release() and the background step calls reset() on the
        // SessionController.
        return moduleService(() -> getSessionController().release(), () -> getSessionController().reset());
    }

    /** No object for this service is built in the common graph: a stand-in with nothing to do. */
    public static ModuleService getEventsUploader() {
        return moduleService(null, null);
    }

    /** No object for this service is built in the common graph: a stand-in with nothing to do. */
    public static ModuleService getEventDispatcher() {
        return moduleService(null, null);
    }

    /** The permission checker: prepare() has it follow the app state, which decides the usable location permission. */
    public static ModuleService getCoreService() {
        return moduleService(() -> getSignalStatus().subscribe(), null);
    }

    public static ModuleService getSupportService() {
        return moduleService(() -> getRefreshable().refresh(), null);
    }

    public static ModuleService getMaintenanceService() {
        return moduleService(() -> {
            // The catch covers both a missing data source and a null result from
            // getSettingsState().
            try {
                getLocationDataSource().getSettingsState().run();
            } catch (NullPointerException e) {
                // Not built yet.
            }
        }, null);
    }

    public static ModuleService getSdkService() {
        // Only a background step, which calls onComplete() on the Callback4.
        return moduleService(null, () -> getCallback().onComplete());
    }

    public static ModuleService getSdkMonitor() {
        return moduleService(null, () -> getRefreshable2().refresh());
    }

    /** The DRM device id snapshot: start() subscribes it to the app state. */
    public static ModuleService getSdkStateService() {
        return moduleService(null, () -> getSnapshotProvider3().refresh());
    }
}
