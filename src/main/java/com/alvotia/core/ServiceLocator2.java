package com.alvotia.core;

public class ServiceLocator2 {

    private static final String EMPTY_KEY = "";

    private static final String TAG = LogTags.tagFor(ServiceLocator2.class);

    public static Startable getStartable() {
        try {
            return ServiceLocator2.getSdk().getStartable();
        } catch (NullPointerException e) {
        return ServiceLocator2.getFallback(Startable.class);
    }
}

    public static DeviceSignals4 getDeviceSignals4() {
        try {
            return ServiceLocator2.getSdk().getExtendedDeviceSignals();
        } catch (NullPointerException e) {
        return ServiceLocator2.getFallback(DeviceSignals4.class);
    }
}

    public static ProgressListener getProgressListener() {
        try {
            return ServiceLocator2.getSdk().getProgressListener();
        } catch (NullPointerException e) {
        return ServiceLocator2.getFallback(ProgressListener.class);
    }
}

    public static Executable getExecutable() {
        try {
            return ServiceLocator2.getSdk().getExecutable();
        } catch (NullPointerException e) {
        return ServiceLocator2.getFallback(Executable.class);
    }
}

    public static FeatureGate getFeatureGate() {
        try {
            return ServiceLocator2.getSdk().getFeatureGate();
        } catch (NullPointerException e) {
        return ServiceLocator2.getFallback(FeatureGate.class);
    }
}

    public static ScanController getScanController() {
        try {
            return ServiceLocator2.getSdk().getScanController();
        } catch (NullPointerException e) {
        return ServiceLocator2.getFallback(ScanController.class);
    }
}

    public static ResultCallback3 getResultCallback3() {
        try {
            return ServiceLocator2.getSdk().getResultCallback();
        } catch (NullPointerException e) {
        return ServiceLocator2.getFallback(ResultCallback3.class);
    }
}

    public static AddressEventListener getAddressEventListener() {
        try {
            return ServiceLocator2.getSdk().getAddressEventListener();
        } catch (NullPointerException e) {
        return getFallback(AddressEventListener.class);
    }
}

    public static LifecycleListener getLifecycleListener() {
        try {
            return ServiceLocator2.getSdk().getLifecycleListener();
        } catch (NullPointerException e) {
        return ServiceLocator2.getFallback(LifecycleListener.class);
    }
}

    public static SessionCallbacks getSessionCallbacks() {
        try {
            return ServiceLocator2.getSdkRoot().getNetworkClient();
        } catch (NullPointerException e) {
        return ServiceLocator2.getFallback(SessionCallbacks.class);
    }
}

    public static LocationEvaluator getLocationEvaluator() {
        try {
            return ServiceLocator2.getSdk().getLocationEvaluator();
        } catch (NullPointerException e) {
        return ServiceLocator2.getFallback(LocationEvaluator.class);
    }
}

    public static LifecycleCallbacks getLifecycleCallbacks() {
        try {
            return ServiceLocator2.getSdk().getLifecycleCallbacks();
        } catch (NullPointerException e) {
        return ServiceLocator2.getFallback(LifecycleCallbacks.class);
    }
}

    public static Listener getListener() {
        try {
            return ServiceLocator2.getSdk().getListener();
        } catch (NullPointerException e) {
        return ServiceLocator2.getFallback(Listener.class);
    }
}

    public static LocationService3 getLocationService3() {
        try {
            return ServiceLocator2.getSdk().getLocationService();
        } catch (NullPointerException e) {
        return ServiceLocator2.getFallback(LocationService3.class);
    }
}

    public static RequestClient getRequestClient() {
        try {
            return ServiceLocator2.getSdk().getRequestClient();
        } catch (NullPointerException e) {
        return ServiceLocator2.getFallback(RequestClient.class);
    }
}

    public static Task2 getTask2() {
        try {
            return ServiceLocator2.getSdk().getTask();
        } catch (NullPointerException e) {
        return ServiceLocator2.getFallback(Task2.class);
    }
}

    public static ToggleState getToggleState() {
        try {
            return ServiceLocator2.getSdk().getToggleState();
        } catch (NullPointerException e) {
        return ServiceLocator2.getFallback(ToggleState.class);
    }
}

    public static Task4 getTask4() {
        try {
            return ServiceLocator2.getSdk().getAuxiliaryTask();
        } catch (NullPointerException e) {
        return ServiceLocator2.getFallback(Task4.class);
    }
}

    public static DeviceSignals getDeviceSignals() {
        try {
            return ServiceLocator2.getSdk().getDeviceSignals();
        } catch (NullPointerException e) {
        return ServiceLocator2.getFallback(DeviceSignals.class);
    }
}

    public static ResultCallback4 getResultCallback4() {
        try {
            return ServiceLocator2.getSdk().getOtherResultCallback();
        } catch (NullPointerException e) {
        return ServiceLocator2.getFallback(ResultCallback4.class);
    }
}

    public static SnapshotProvider2 getSnapshotProvider2() {
        try {
            return ServiceLocator2.getSdk().getSnapshotProvider();
        } catch (NullPointerException e) {
        return ServiceLocator2.getFallback(SnapshotProvider2.class);
    }
}

    public static TimeAnchorListener getTimeAnchorListener() {
        try {
            return ServiceLocator2.getSdk().getTimeAnchorListener();
        } catch (NullPointerException e) {
        return ServiceLocator2.getFallback(TimeAnchorListener.class);
    }
}

    public static Observer getObserver() {
        try {
            return ServiceLocator2.getSdk().getObserver();
        } catch (NullPointerException e) {
        return ServiceLocator2.getFallback(Observer.class);
    }
}

    public static SessionBuffer getSessionBuffer() {
        try {
            return ServiceLocator2.getSdk().getSessionBuffer();
        } catch (NullPointerException e) {
        return ServiceLocator2.getFallback(SessionBuffer.class);
    }
}

    public static FloatSupplier getFloatSupplier() {
        try {
            return ServiceLocator2.getSdkRoot().getConfig();
        } catch (NullPointerException e) {
        return ServiceLocator2.getFallback(FloatSupplier.class);
    }
}

    public static LocationListener2 getLocationListener2() {
        try {
            return ServiceLocator2.getSdk().getLocationListener();
        } catch (NullPointerException e) {
        return ServiceLocator2.getFallback(LocationListener2.class);
    }
}

    public static SimpleAction getSimpleAction() {
        try {
            return ServiceLocator2.getSdk().getSimpleAction();
        } catch (NullPointerException e) {
        return ServiceLocator2.getFallback(SimpleAction.class);
    }
}

    /** Defaults of the localization requests. */
    public interface LocalizationDefaults {
        /** How long a localization may take, from the settings (one minute unless configured). */
        Long getDefaultTimeout();
    }

    /** Location flags from the remote settings. */
    public interface LocationFlags {
        boolean isIntervalOverrideEnabled();
    }

    /** Settings key of the interval override flag (hidden value). */
    private static final String INTERVAL_OVERRIDE_KEY = StringDecoder.decryptToStringDefault(new byte[]{});

    public static LocalizationDefaults getComponent() {
        return new LocalizationDefaults() {
            @Override
            public Long getDefaultTimeout() {
                return Services.getSettingsStore().getLong(ConfigKeys.LOCALIZED_EVENT_TIMEOUT, EventTracker2.TIMEOUT_MILLIS);
            }
        };
    }

    public static LocationFlags getFeatureFlags() {
        return new LocationFlags() {
            @Override
            public boolean isIntervalOverrideEnabled() {
                return Services.getSettingsStore().getBoolean(INTERVAL_OVERRIDE_KEY, false);
            }
        };
    }

    /** Location refreshes go to the engine, which asks the tracker for a localization. */
    public static Listener getRefreshComponent() {
        return getListener();
    }

    /** Sends localized events (send) and refreshes the location (refresh). */
    public static ResultCallback4 getLocalizationService() {
        return getResultCallback4();
    }

    /** The runtime switch of location collection. */
    public static ToggleState getTrackingService() {
        return getToggleState();
    }

    public static InstallationIdManager getInstallationIdTracker() {
        return InstallationIdManager.getInstance();
    }

    public static DeviceSignals getComponentKi() {
        return getDeviceSignals();
    }

    public static LocationService3 getComponentS() {
        return getLocationService3();
    }

    public static LocationService3 getDeviceStatus() {
        return getLocationService3();
    }

    /**
     * Subscribes the location components to the bus. Runs in the location module's synchronous
     * phase, right after the components are registered.
     */
    public static void prepare() {
        getTask2().execute();
        getTask4().execute();
        getExecutable().execute();
        getProgressListener().onStart();
        getObserver().onStart();
        getLocationListener2().onUpdate();
        getStartable().stop();
    }

    /**
     * Starts the location work in the location module's background phase: signal sync, standby
     * bucket and device state collection, the periodic checks and uploads, the recurring location
     * job, and location collection itself when the tracking switch allows it.
     */
    public static void start() {
        getStartable().start();
        getObserver().onStop();
        getLocationListener2().onStop();
        getLifecycleListener().onStart();
        getLifecycleListener().onStop();
        getSimpleAction().run2();
        getLifecycleCallbacks().onPause();
        // The same condition FeatureToggle applies when the switch changes.
        if (Services.getInstance().isLocationTrackingAllowed() && getToggleState().isLocallyDisabled()) {
            getListener().onStart();
        }
    }

    public static void setSdk(SessionComponents sdk) {
        ServiceRegistry.register(EMPTY_KEY, sdk);
    }

    public static void reset() {
        ServiceRegistry.unregister(EMPTY_KEY);
    }

    private static SessionComponents getSdk() {
        return (SessionComponents) ServiceRegistry.findService(EMPTY_KEY);
    }

    private static ServiceBundle getSdkRoot() {
        return getSdk().getServiceBundle();
    }

    // Stand-in used while the SDK has not been initialized yet.
    private static <T> T getFallback(Class<T> requiredInterface) {
        return ProxyFactory.createProxyWithName(requiredInterface, TAG, "The SDK must be initiated before calling this method.");
    }

}
