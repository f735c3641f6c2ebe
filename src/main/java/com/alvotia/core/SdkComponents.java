package com.alvotia.core;

import android.content.Context;

/**
 * The platform services both SDK graphs share: job/alarm scheduling, the key store, the package
 * manager view of the app and the display density.
 */
public class SdkComponents implements ServiceBundle {
    private final SessionCallbacks networkClient;
    private final KeyStoreHelper eventBus;
    private final AppEnvironment storage;
    private final FloatSupplier config;

    private SdkComponents(Builder builder) {
        Context context = builder.context;
        // JobScheduler is used from Android 8; older devices schedule with alarms only.
        JobSchedulerManager jobScheduler = DeviceSupport.isAndroidOreoOrLater() ? JobSchedulerManager.getInstance(context) : null;
        this.networkClient = new WorkScheduler(context, jobScheduler, AlarmScheduler.getInstance(context));
        this.eventBus = new KeyStoreManager(context);
        this.storage = new PackageInfoProvider(context, FeatureFlags.getInstance());
        this.config = new DisplayDensityProvider(context);
    }

    @Override
    public SessionCallbacks getNetworkClient() {
        return networkClient;
    }

    @Override
    public KeyStoreHelper getEventBus() {
        return eventBus;
    }

    @Override
    public AppEnvironment getStorage() {
        return storage;
    }

    @Override
    public FloatSupplier getConfig() {
        return config;
    }

    public static class Builder {
        private Context context;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public SdkComponents build() {
            return new SdkComponents(this);
        }
    }
}
