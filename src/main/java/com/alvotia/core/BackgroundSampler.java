package com.alvotia.core;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class BackgroundSampler extends LifecycleComponent {
    private static final String TAG = LogTags.tagFor(BackgroundSampler.class);
    private static final long   DEFAULT_INTERVAL_MS = TimeUnit.SECONDS.toMillis(10);
    private static final boolean FORCE_ENABLED = false;

    private final TimestampStore collectorConfig;
    private final DeviceSignals4 permissionChecker;
    private final SettingsStore remoteConfig;
    public List<ObservableEventBinding<TimedItems>> pendingRequests;
    @Nullable public BluetoothScanner sampler;
    private DeadlineTimer timer;
    public ObservableEventBinding<ProfileHolder> eventSubscription;
    public UpdateListener sampleListener;

    public BackgroundSampler(Builder builder) {
        super(Builder.getDataSource(builder));
        AppContext.setAppContext(Builder.getContext(builder));
        collectorConfig = Builder.getCollectorConfig(builder);
        remoteConfig = Builder.getRemoteConfig(builder);
        permissionChecker = Builder.getPermissionChecker(builder);
        pendingRequests = new ArrayList<>();
        eventSubscription = new ObservableEventBinding<>(new BaseEventHandler<ProfileHolder>(BackgroundSampler.this) {
            @Override
            public void handleEvent(ProfileHolder value) {
                enqueueRequest(value.getProfiles());
            }
        });
        sampleListener = new UpdateListener() {
            @Override
            public void onUpdate(final SdkError error) {
                runIfStarted(new Runnable() {
                    @Override
                    public void run() {
                        dispatchIfActive(error, new ArrayList<>(pendingRequests));
                        pendingRequests.clear();
                    }
                });
            }
        };

        if (isEnabled()) {
            sampler = new BluetoothScanner(new ScanCallbackDispatcher(BackgroundSampler.this), sampleListener);
        }
    }

    private boolean canSample() {
        return permissionChecker.isAirplaneMode() && permissionChecker.isEmulator() && isSamplingEnabled() && isEnabled() && sampler != null;
    }

    @SuppressLint("NewApi")
    private void enqueueRequest(ObservableEventBinding<TimedItems> request) {
        if (canSample()) {
            pendingRequests.add(request);
            if (sampler.startScan()) {
                timer = new DeadlineTimer(
                        EventRouter.handlerFor(getComponentName()),
                        new TimedTask() {
                            @Override
                            public void execute() {
                                runSafely(new Runnable() {
                                    @Override
                                    public void run() {
                                        flushSamples();
                                    }
                                });
                            }
                        }
                );
                timer.startAfter(getSamplingIntervalMs());
            }
        } else {
            dispatchIfActive(
                    SdkError.serviceUnavailable(10),
                    Collections.singletonList(request));
        }
    }

    @SuppressLint("NewApi")
    private void flushSamples() {
        if (isEnabled()) {
            sampler.stopScan();
            if (!pendingRequests.isEmpty()) {
                Set<DeviceRecord3> devices = sampler.collectDevices();
                postToSubscribersIfActive(new TimedItems(devices, collectorConfig.getTimestamp()), new ArrayList<>(pendingRequests));
                pendingRequests.clear();
            }
        }
    }

    private boolean isEnabled() {
        return DeviceSupport.supportsLegacyApi();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onReady() {
        if (timer != null) {
            timer.cancel();
        }

        if (isEnabled()) {
            if (sampler != null) {
                sampler.stopScan();
            }
        }

        EventRouter.unsubscribe(ProfileHolder.class, eventSubscription);
        unregisterSubscriptions();
    }

    @SuppressLint("NewApi") // Checked by isEnabled, and permission call
    @Override
    public void registerSubscriptions() {
        super.registerSubscriptions();

        if (permissionChecker.isAirplaneMode() && isEnabled() && sampler != null) {
            sampler.init();
        }

        EventRouter.subscribe(ProfileHolder.class, eventSubscription);
    }

    public long getSamplingIntervalMs() {
        return remoteConfig.getLong(EncodedStrings5.samplingIntervalKey, DEFAULT_INTERVAL_MS);
    }

    public boolean isSamplingEnabled() {
        return remoteConfig.getBoolean(EncodedStrings5.samplingEnabledKey, FORCE_ENABLED);
    }

    public static class Builder {
        private final Context context;
        private final EventBus3 dataSource;
        private TimestampStore collectorConfig;
        private SettingsStore remoteConfig;
        private DeviceSignals4 permissionChecker;

        public Builder(Context context, EventBus3 dataSource) {
            this.context = context;
            this.dataSource = dataSource;
        }

        public static TimestampStore getCollectorConfig(Builder builder) {
            return builder.collectorConfig;
        }

        public static EventBus3 getDataSource(Builder builder) {
            return builder.dataSource;
        }

        public static SettingsStore getRemoteConfig(Builder builder) {
            return builder.remoteConfig;
        }

        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static DeviceSignals4 getPermissionChecker(Builder builder) {
            return builder.permissionChecker;
        }

        public Builder withCollectorConfig(TimestampStore collectorConfig) {
            this.collectorConfig = collectorConfig;

            return this;
        }

        public Builder withRemoteConfig(SettingsStore remoteConfig) {
            this.remoteConfig = remoteConfig;

            return this;
        }

        public Builder withPermissionChecker(DeviceSignals4 permissionChecker) {
            this.permissionChecker = permissionChecker;

            return this;
        }

        public BackgroundSampler build() {
            return new BackgroundSampler(this);
        }
    }
}
