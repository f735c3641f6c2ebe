package com.alvotia.core;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class WifiScanManager extends LifecycleComponent {
    public static final String TAG = LogTags.tagFor(WifiScanManager.class);

    private static final boolean DEBUG = false;

    private static final long CACHE_TTL_MS = TimeUnit.MINUTES.toMillis(60);
    private static final long DEBOUNCE_MS = TimeUnit.SECONDS.toMillis(2);
    public static final long DEFAULT_SCAN_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(15);

    private final TimestampStore clock;
    private final SettingsStore config;
    private final DeviceSignals wifiProvider;
    public ScanResultReceiver scanReceiver;
    public boolean receiverRegistered;
    public Set<ObservableEventBinding<BatchRequest>> pendingCallbacks;
    public BatchRequest lastResult;
    public boolean scanInProgress;
    private DeadlineTimer timeoutTask;
    public ObservableEventBinding<WifiRequest> scanRequestListener;
    public WifiScanCache scanCache;

    public class ScanResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, final Intent intent) {
            runIfStarted(new Runnable() {
                @Override
                public void run() {
                    // Scan results and Wi-Fi being switched off both settle the pending requests
                    if (!intent.hasExtra(WifiManager.EXTRA_WIFI_STATE)
                            || intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0) == WifiManager.WIFI_STATE_DISABLED) {
                        WifiScanManager.onScanResults(WifiScanManager.this);
                    }
                }
            });
        }
    }

    public WifiScanManager(Builder builder) {
        super(Builder.getEventSink(builder));
        AppContext.setAppContext(Builder.getContext(builder));
        scanReceiver = new ScanResultReceiver();
        pendingCallbacks = new HashSet<>();
        scanInProgress = false;
        config = Builder.getConfigStore(builder);
        clock = Builder.getClock(builder);
        wifiProvider = Builder.getWifiProvider(builder);
        scanRequestListener = new ObservableEventBinding<>(new BaseEventHandler<WifiRequest>(WifiScanManager.this) {
            @Override
            public void handleEvent(WifiRequest event) {
                requestCachedOrScan(event.getListener());
            }
        });
        scanCache = new WifiScanCache();
    }

    public EventBus3 getEventBus() {
        return eventBus;
    }

    public long getDebounceMs() {
        return DEBOUNCE_MS;
    }

    public static class Builder {
        private SettingsStore configStore;
        private TimestampStore clockProvider;
        private DeviceSignals wifiProvider;
        private final Context context;
        private final EventBus3 eventSink;

        public Builder(Context context, EventBus3 eventSink) {
            this.context = context;
            this.eventSink = eventSink;
        }

        public static SettingsStore getConfigStore(Builder builder) {
            return builder.configStore;
        }

        public static EventBus3 getEventSink(Builder builder) {
            return builder.eventSink;
        }

        public static TimestampStore getClock(Builder builder) {
            return builder.clockProvider;
        }

        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static DeviceSignals getWifiProvider(Builder builder) {
            return builder.wifiProvider;
        }

        public Builder withClock(TimestampStore clock) {
            this.clockProvider = clock;
            return this;
        }

        public Builder withWifiProvider(DeviceSignals wifiProvider) {
            this.wifiProvider = wifiProvider;
            return this;
        }

        public Builder withConfigStore(SettingsStore configStore) {
            this.configStore = configStore;
            return this;
        }

        public WifiScanManager build() {
            return new WifiScanManager(this);
        }
    }

    @Override
    public void onStart() {
        if (wifiProvider.isMocked()) {
            registerScanReceiver();
        }

        if (lastResult != null) {
            postIfActive(lastResult);
        }
    }

    public void registerScanReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        if (DeviceSupport.isAndroid13OrLater()) {
            AppContext.getAppContext().registerReceiver(scanReceiver, intentFilter, "", getEventBus().handlerFor(getComponentName()).getHandler(), Context.RECEIVER_NOT_EXPORTED);
        } else {
            AppContext.getAppContext().registerReceiver(scanReceiver, intentFilter, "", getEventBus().handlerFor(getComponentName()).getHandler());
        }
        receiverRegistered = true;
    }

    private void unregisterScanReceiver() {
        if (receiverRegistered) {
            AppContext.getAppContext().unregisterReceiver(scanReceiver);
            receiverRegistered = false;
        }
    }

    @Override
    public void onPause() {
        if (receiverRegistered) {
            unregisterScanReceiver();
        }
    }

    @Override
    public void onReady() {
        pendingCallbacks.clear();

        if (timeoutTask != null) {
            timeoutTask.cancel();
        }

        if (receiverRegistered) {
            unregisterScanReceiver();
        }

        getEventBus().unregister(WifiRequest.class, scanRequestListener);
        scanInProgress = false;
        lastResult = null;
        unregisterSubscriptions();
    }

    @Override
    public void registerSubscriptions() {
        super.registerSubscriptions();
        getEventBus().register(WifiRequest.class, scanRequestListener);

        if (wifiProvider.isMocked()) {
            WifiInfoSnapshot sensorState = wifiProvider.getSensorState();
            Boolean batteryState = wifiProvider.getBatteryStatus();
            List<ScanResult> results = wifiProvider.getScanResults();

            if (!scanCache.hasSameResults(results)) {
                long timeout;
                BatchRequest.Builder batchBuilder;
                if (wifiProvider.isRooted()) {
                    scanCache.setScanResults(results);
                    List<ScanResultInfo> wifiInfos = toWifiInfoListInstance(results);
                    Long timeoutTs = toWifiInfoList(wifiInfos);

                    if (wifiInfos == null || sensorState == null || !isFresh(timeoutTs)) {
                        return;
                    }

                    batchBuilder = new BatchRequest.Builder()
                            .setItems(wifiInfos)
                            .setFilter(sensorState);
                    timeout = timeoutTs;
                } else if (isScanEnabled() && sensorState != null) {
                    batchBuilder = new BatchRequest.Builder()
                            .setItems(toSingleWifiInfo(sensorState))
                            .setFilter(sensorState);
                    timeout = clock.getTimestamp();
                } else {
                    return;
                }
                lastResult = batchBuilder
                        .setTimeoutMs(timeout)
                        .setEnabled(batteryState)
                        .build();
            }
        }
    }

    private void requestCachedOrScan(final ObservableEventBinding<BatchRequest> listener) {
        long now = clock.getTimestamp();
        if (lastResult != null && now - lastResult.getTimeoutMs() <= getDebounceMs()) {
            postToSubscribersIfActive(lastResult, Collections.singletonList(listener));
        } else if (!scanInProgress) {
            pendingCallbacks.add(listener);

            boolean scanWorking = wifiProvider.isLocationEnabled();

            if (scanWorking) {
                scanInProgress = true;
                // Fails the waiting requests if no scan result arrives in time
                timeoutTask = new DeadlineTimer(getEventBus().handlerFor(getComponentName()),
                        new TimedTask() {
                            @Override
                            public void execute() {
                                runOnHandler(WifiScanManager.this, new Runnable() {
                                    @Override
                                    public void run() {
                                        if (scanInProgress && !pendingCallbacks.isEmpty()) {
                                            deliverResultTo(WifiScanManager.this, SdkError.timeout(7));
                                        }
                                    }
                                });
                            }
                        });
                timeoutTask.startAfter(getScanTimeoutMs());
                WifiManager wifiManager = (WifiManager) AppContext.getAppContext()
                        .getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wifiManager != null) {
                    wifiManager.startScan();
                }
            } else {
                deliverResult(SdkError.serviceUnavailable(7));
            }
        } else {
            pendingCallbacks.add(listener);
        }
    }

    private void deliverScanResults() {
        scanInProgress = false;
        if (timeoutTask != null) {
            timeoutTask.cancel();
        }
        List<ScanResult> scanResults = wifiProvider.getScanResults();
        if (scanCache.hasSameResults(scanResults)) {
            dispatchIfActive(SdkError.systemPolicy(7), new HashSet<>(pendingCallbacks));
        } else {
            WifiInfoSnapshot sensorState = wifiProvider.getSensorState();
            Boolean batteryState = wifiProvider.getBatteryStatus();
            boolean rooted = wifiProvider.isRooted();
            List<ScanResultInfo> wifiInfos = toWifiInfoListInstance(scanResults);
            boolean canProvideListInfo = rooted && wifiInfos != null;
            boolean canProvideSingleInfo = !rooted && isScanEnabled() && sensorState != null;

            if (canProvideListInfo || canProvideSingleInfo) {
                scanCache.setScanResults(scanResults);
                Long timeout = toWifiInfoList(wifiInfos);
                lastResult = new BatchRequest.Builder()
                        .setItems(canProvideListInfo ? wifiInfos : toSingleWifiInfo(sensorState))
                        .setFilter(sensorState)
                        .setTimeoutMs(timeout != null ? timeout : clock.getTimestamp())
                        .setEnabled(batteryState)
                        .build();
                postToSubscribersIfActive(lastResult, new HashSet<>(pendingCallbacks));
            } else {
                dispatchIfActive(SdkError.serviceUnavailable(7), new HashSet<>(pendingCallbacks));
            }
        }
        pendingCallbacks.clear();
    }

    public List<ScanResultInfo> toWifiInfoListInstance(List<ScanResult> results) {
        if (results != null) {
            WifiInfoSnapshot info = wifiProvider.getSensorState();
            return toWifiInfos(results, info);
        } else {
            return null;
        }
    }

    private @TargetApi(17) Long toWifiInfoList(List<ScanResultInfo> wifiInfos) {
        Long value = null;
        if (wifiInfos != null && wifiInfos.size() > 0) {
            for (ScanResultInfo wifiInfo : wifiInfos) {
                if (wifiInfo.isConnected()) {
                    value = Math.max(wifiInfo.getTimestampMs(), value != null ? value : 0);
                }
            }
        }
        return value;
    }

    public Collection<ScanResultInfo> toSingleWifiInfo(@NonNull WifiInfoSnapshot info) {
        ArrayList<ScanResultInfo> wifiInfos = new ArrayList<>();
        wifiInfos.add(
                new ScanResultInfo.Builder()
                        .setBssid(info.getBssid())
                        .setSsid(info.getSsid())
                        .setRssi(info.getRssi())
                        .setFrequency(info.getFrequency())
                        .setConnected(true)
                        .build());
        return wifiInfos;
    }

    private static List<ScanResultInfo> toWifiInfos(List<ScanResult> results, WifiInfoSnapshot connected) {
        List<ScanResultInfo> wifiInfos = new ArrayList<>();
        String bssid = connected != null ? connected.getBssid() : null;
        for (ScanResult r : results) {
            wifiInfos.add(ScanResultInfo.fromScanResult(r, bssid != null && bssid.equals(r.BSSID)));
        }
        return wifiInfos;
    }

    private boolean isFresh(Long ts) {
        return ts != null && CACHE_TTL_MS > clock.getTimestamp() - ts;
    }

    private void deliverResult(SdkError event) {
        scanInProgress = false;
        Set<ObservableEventBinding<BatchRequest>> callbacks = new HashSet<>(pendingCallbacks);
        dispatchIfActive(event, callbacks);
        pendingCallbacks.clear();
    }

    private boolean isScanEnabled() {
        return config.getBoolean(EncodedStrings5.encodedString109, false);
    }

    public long getScanTimeoutMs() {
        return config.getLong(EncodedStrings5.SCAN_TIMEOUT_KEY,
                DEFAULT_SCAN_TIMEOUT_MS);
    }


    public static void onScanResults(WifiScanManager manager) {
        manager.deliverScanResults();
    }

    public static void deliverResultTo(WifiScanManager receiver, SdkError event) {
        receiver.deliverResult(event);
    }

    public static void requestCachedOrScan(WifiScanManager receiver, ObservableEventBinding binding) {
        receiver.requestCachedOrScan(binding);
    }


    public static void runOnHandler(WifiScanManager manager, Runnable action) {
        manager.runSafely(action);
    }
}
