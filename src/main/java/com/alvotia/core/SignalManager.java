package com.alvotia.core;

import android.content.Context;
import android.util.SparseBooleanArray;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Coordinates the per-source signal snapshots attached to each ClientConfig request. Each source
 * with a tracker in trackers keeps a tri-state override: null means an answer is still awaited,
 * TRUE means the source answered or needs no fetch, and FALSE means it failed or timed out.
 * Requests wait in pendingRequests until every tracker has answered or their policy is complete.
 */
public class SignalManager extends LifecycleComponent {
    /**
     * The default freshness window for cached snapshots, read through SettingKeys.CELL_WINDOW. For
     * example, a snapshot stamped 180000 ms before now is still fresh, but one stamped 180001 ms
     * before now is not.
     */
    public static final long CELL_WINDOW_MILLIS = TimeUnit.MINUTES.toMillis(3);
    /**
     * The default window read through SettingKeys.NETWORK_WINDOW. It is used only for RuleConfig
     * responses that report isEnabled().
     */
    public static final long NETWORK_WINDOW_MILLIS = TimeUnit.MINUTES.toMillis(3);
    public static final int SOURCE_CELL = 0;
    public static final int SOURCE_LOCATION = 5;
    public static final int SOURCE_NETWORK = 1;
    public static final int SOURCE_SCAN = 3;
    public static final int SOURCE_SENSOR = 2;
    public static final int SOURCE_WIFI = 4;
    /**
     * The default deadline, read through SettingKeys.SIGNAL_TIMEOUT, after which an outstanding
     * refresh is failed with a timeout error.
     */
    private static final long TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(15);
    public boolean initialized;
    public Map<Class<? extends Signal>, ConsentState2> trackers;
    public ObservableEventBinding<BatchRequest> cellObservable;
    public ObservableEventBinding<RuleConfig> cellEventObservable;
    public ObservableEventBinding<BooleanValue> configObservable;
    public ObservableEventBinding<ClientConfig> requestObservable;
    public ObservableEventBinding<TimedSample> sensorObservable;
    public ObservableEventBinding<ContactsPayload> networkObservable;
    public ObservableEventBinding<TimedItems> scanObservable;
    public ObservableEventBinding<LocationEvent2> locationObservable;
    public SignalBatch pendingCellSnapshot;
    public SessionConfig pendingCell;
    public TimedSignals pendingNetwork;
    public EventBatch pendingWifi;
    public ScanConfig pendingSensor;
    public TimedFlags pendingLocation;
    public List<ClientConfig> pendingRequests;
    // Index is one of the SOURCE_* constants; true when the cached snapshot for that source is fresh.
    public SparseBooleanArray sourceFlags;
    private static final String TAG = LogTags.tagFor(SignalManager.class);
    private DeadlineTimer cellTimeout;
    private DeadlineTimer wifiTimeout;
    private DeadlineTimer networkTimeout;
    private DeadlineTimer scanTimeout;
    private DeadlineTimer sensorTimeout;
    private final TimestampStore clock;
    /**
     * Holds only the current timer of each kind. Every replacement removes the old timer first, so
     * onReady cancels each live timer once.
     */
    private final List<DeadlineTimer> activeTimers;
    private final ConsentManager2 config;
    private final SettingsStore settings;

    public SignalManager(Builder builder, SignalManager$Factory factory) {
        this(builder);
    }

    /**
     * Handles a RuleConfig result. Only an enabled response clears the in-flight flag and cancels
     * the deadline. A disabled response is still cached if it is fresh, but its timer keeps
     * running.
     */
    private void applyCellEvent(RuleConfig response) {
        ConsentState2 tracker = this.trackers.get(RuleConfig.class);
        if (tracker != null) {
            if (response.isEnabled()) {
                tracker.setFlagged(false);
                tracker.setOverride(Boolean.TRUE);
                DeadlineTimer deadlineTimer = this.cellTimeout;
                if (deadlineTimer != null) {
                    deadlineTimer.cancel();
                }
            }
            applyCellSnapshot(response, tracker);
        }
    }

    /**
     * Handles a scan result. It clears the in-flight state, stops the deadline and then caches the
     * result if it is fresh.
     */
    private void scheduleScan(Collection<DeviceRecord3> records, long timeStamp) {
        ConsentState2 tracker = this.trackers.get(TimedItems.class);
        TimedItems wrapper = new TimedItems(records, timeStamp);
        if (tracker != null) {
            if (tracker.isFlagged()) {
                tracker.setFlagged(false);
                tracker.setOverride(Boolean.TRUE);
            }
            DeadlineTimer deadlineTimer = this.scanTimeout;
            if (deadlineTimer != null) {
                deadlineTimer.cancel();
            }
            applyScan(wrapper, tracker);
        }
    }

    /**
     * All five tracked result types and the location event are wired here. Location has no
     * tracker, so it never delays dispatch.
     */
    private SignalManager(Builder builder) {
        super(Builder.getPlatform(builder));
        AppContext.setAppContext(Builder.getContext(builder));
        this.clock = Builder.getClock(builder);
        this.config = Builder.getConfig(builder);
        this.settings = Builder.getSettings(builder);
        this.sourceFlags = new SparseBooleanArray();
        this.pendingRequests = new ArrayList();
        this.trackers = new HashMap();
        this.activeTimers = new ArrayList();
        this.requestObservable = new ObservableEventBinding<>(new BaseEventHandler<ClientConfig>(this) {
            @Override
            public void handleEvent(ClientConfig request) {
                // Requests that arrive before the trackers are subscribed are failed at once
                // rather than queued.
                if (SignalManager.this.initialized) {
                    SignalManager.processRequest(SignalManager.this, request);
                } else {
                    SignalManager.sendRequest(SignalManager.this, SdkError.serviceUnavailable(13), Collections.singletonList(request.getFilter()));
                }
            }
        });
        this.cellObservable = new ObservableEventBinding<>(new TypedEventHandler(this) {
            @Override
            public void handleRecord(BatchRequest item) {
                SignalManager.applyWifi(SignalManager.this, item);
            }

            @Override
            public void handleSignal(SdkError event) {
                SignalManager.resetWifi(SignalManager.this, event);
            }
        });
        this.cellEventObservable = new ObservableEventBinding<>(new ResponseHandler2(this) {
            @Override
            public void onError(SdkError error) {
                SignalManager.resetCell2(SignalManager.this, error);
            }

            @Override
            public void onSuccess(RuleConfig result) {
                SignalManager.applyCellEvent(SignalManager.this, result);
            }
        });
        this.networkObservable = new ObservableEventBinding<>(new EventHandler(this) {
            @Override
            public void handlePayload(ContactsPayload wrapper) {
                SignalManager.applyNetwork(SignalManager.this, wrapper);
            }

            @Override
            public void handleSignal(SdkError event) {
                SignalManager.resetScan(SignalManager.this, event);
            }
        });
        this.scanObservable = new ObservableEventBinding<>(new CollectionEventHandler(this) {
            @Override
            public void onBatch(Collection<DeviceRecord3> items, long timestamp) {
                SignalManager.applyScanResults(SignalManager.this, items, timestamp);
            }

            @Override
            public void onSingle(SdkError error) {
                SignalManager.resetCell(SignalManager.this, error);
            }
        });
        this.sensorObservable = new ObservableEventBinding<>(new BaseCellListener(this) {
            @Override
            public void onError(SdkError error) {
                SignalManager.resetNetwork(SignalManager.this, error);
            }

            @Override
            public void onResult(TimedSample result) {
                SignalManager.applySensor(SignalManager.this, result);
            }
        });
        this.locationObservable = new ObservableEventBinding<>(new BaseEventHandler<LocationEvent2>(this) {
            @Override
            public void handleEvent(LocationEvent2 wrapper) {
                SignalManager.applyLocation(SignalManager.this, wrapper);
            }
        });
        this.configObservable = new ObservableEventBinding<>(new BaseEventHandler<BooleanValue>(this) {
            // BooleanValue events are subscribed so they are consumed, but they have no effect
            // here.
            @Override
            public void handleEvent(BooleanValue event) {
            }
        });
        // Starts with every cached source marked not fresh, so publishSnapshots copies nothing
        // until a result arrives.
        clearSourceFlags();
        this.trackers.put(BatchRequest.class, new ConsentState2(this.cellObservable));
        this.trackers.put(RuleConfig.class, new ConsentState2(this.cellEventObservable));
        this.trackers.put(ContactsPayload.class, new ConsentState2(this.networkObservable));
        this.trackers.put(TimedItems.class, new ConsentState2(this.scanObservable));
        this.trackers.put(TimedSample.class, new ConsentState2(this.sensorObservable));
    }

    /**
     * Handles a sensor result. It clears the in-flight state, stops the deadline, then hands the
     * sample to applySensorSnapshot.
     */
    private void applySensor(@NonNull TimedSample wrapper) {
        ConsentState2 tracker = this.trackers.get(TimedSample.class);
        if (tracker != null) {
            if (tracker.isFlagged()) {
                tracker.setFlagged(false);
                tracker.setOverride(Boolean.TRUE);
            }
            DeadlineTimer deadlineTimer = this.sensorTimeout;
            if (deadlineTimer != null) {
                deadlineTimer.cancel();
            }
            applySensorSnapshot(wrapper, tracker);
        }
    }

    /**
     * Handles a BatchRequest result. It clears the in-flight state, stops the deadline, then
     * caches the result if it is fresh.
     */
    private void applyWifi(@NonNull BatchRequest response) {
        ConsentState2 tracker = this.trackers.get(BatchRequest.class);
        if (tracker != null) {
            if (tracker.isFlagged()) {
                tracker.setFlagged(false);
                tracker.setOverride(Boolean.TRUE);
            }
            DeadlineTimer deadlineTimer = this.wifiTimeout;
            if (deadlineTimer != null) {
                deadlineTimer.cancel();
            }
            applyWifiSnapshot(response, tracker);
        }
    }

    /**
     * For each source, a value the request already carries means no fetch is needed. Otherwise a
     * fresh cached value is reused, and only when there is none is a refresh started. sourceFlags
     * indices here follow the fields: 0 pendingCellSnapshot, 1 pendingCell, 2 pendingNetwork, 3
     * pendingWifi, 4 pendingSensor, 5 pendingLocation.
     */
    private void processRequest(ClientConfig request) {
        DeviceIdentity policy = request.getPolicy();
        SignalBatch requestCellInfoList = policy.getToken();
        SessionConfig requestCellInfoFingerprint = policy.getSignature();
        TimedSignals requestNetworkInfoFingerprint = policy.getEnvironment();
        EventBatch requestWifiInfoList = policy.getLocation();
        ScanConfig requestSensorInfoFingerprint = policy.getOrigin();
        TimedFlags locationInfoFingerprintSnapshot = policy.getCarrier();
        if (requestCellInfoList == null) {
            SignalBatch signalBatch = this.pendingCellSnapshot;
            if (signalBatch != null && isCellFresh(signalBatch.getTimestamp())) {
                enableTracker(BatchRequest.class);
                this.sourceFlags.put(0, true);
            } else {
                requestCellRefresh(request.isVerbose());
            }
        } else {
            enableTracker(BatchRequest.class);
        }
        if (requestCellInfoFingerprint == null) {
            SessionConfig sessionConfig = this.pendingCell;
            if (sessionConfig != null && isCellFresh(sessionConfig.getWindowMillis())) {
                enableTracker(RuleConfig.class);
                this.sourceFlags.put(1, true);
            } else {
                requestWifiRefresh(request.isCacheEnabled());
            }
        } else {
            enableTracker(RuleConfig.class);
        }
        if (requestNetworkInfoFingerprint == null) {
            TimedSignals timedSignals = this.pendingNetwork;
            if (timedSignals != null && isCellFresh(timedSignals.getTimestamp())) {
                enableTracker(ContactsPayload.class);
                this.sourceFlags.put(2, true);
            } else {
                requestNetworkRefresh();
            }
        } else {
            enableTracker(ContactsPayload.class);
        }
        if (requestWifiInfoList == null) {
            EventBatch eventBatch = this.pendingWifi;
            if (eventBatch != null && isCellFresh(eventBatch.getTimestampMillis())) {
                enableTracker(TimedItems.class);
                this.sourceFlags.put(3, true);
            } else {
                requestScanRefresh(request.isRetryEnabled());
            }
        } else {
            enableTracker(TimedItems.class);
        }
        if (requestSensorInfoFingerprint == null) {
            ScanConfig scanConfig = this.pendingSensor;
            if (scanConfig != null && isCellFresh(scanConfig.getTimeoutMillis())) {
                enableTracker(TimedSample.class);
                this.sourceFlags.put(4, true);
            } else {
                requestSensorRefresh();
            }
        } else {
            enableTracker(TimedSample.class);
        }
        // Location is never fetched on demand. It is used only if a fresh event has already
        // arrived.
        if (locationInfoFingerprintSnapshot == null) {
            TimedFlags timedFlags = this.pendingLocation;
            if (timedFlags != null && isCellFresh(timedFlags.getTimestamp())) {
                this.sourceFlags.put(5, true);
            }
        }
        // The request is queued before publishing so that cached values are overlaid onto it in
        // the same pass.
        this.pendingRequests.add(request);
        publishSnapshots();
    }

    public static void processRequest(SignalManager x0, ClientConfig x1) {
        x0.onRequest(x1);
    }

    /**
     * Returns true when the timestamp is at most the configured window older than now. A future
     * timestamp gives a negative age and is always fresh.
     */
    private boolean isCellFresh(long timestamp) {
        long timeout = this.settings.getLong(SettingKeys.CELL_WINDOW, CELL_WINDOW_MILLIS);
        return this.clock.getTimestamp() - timestamp <= timeout;
    }

    /**
     * Routes to the instance resetScan, which fails the TimedItems tracker.
     */
    public static void resetCell(SignalManager x0, SdkError x1) {
        x0.resetScan(x1);
    }

    public static void runOnCell(SignalManager x0, Runnable x1) {
        x0.runSafely(x1);
    }

    /**
     * Routes to the instance resetSensor, which fails the TimedSample tracker.
     */
    public static void resetNetwork(SignalManager x0, SdkError x1) {
        x0.resetSensor(x1);
    }

    public static void runOnNetwork(SignalManager x0, Runnable x1) {
        x0.runSafely(x1);
    }

    /**
     * Routes to the instance resetNetwork, which fails the ContactsPayload tracker.
     */
    public static void resetScan(SignalManager x0, SdkError x1) {
        x0.resetNetwork(x1);
    }

    public static void sendRequest(SignalManager x0, SdkError x1, Collection x2) {
        x0.dispatchIfActive(x1, x2);
    }

    public static void applyCellEvent(SignalManager x0, RuleConfig x1) {
        x0.applyCellEvent(x1);
    }

    /**
     * Routes to the instance resetCell, which fails the RuleConfig tracker.
     */
    public static void resetCell2(SignalManager x0, SdkError x1) {
        x0.resetCell(x1);
    }

    public static void runOnScan(SignalManager x0, Runnable x1) {
        x0.runSafely(x1);
    }

    public static void applyLocation(SignalManager x0, LocationEvent2 x1) {
        x0.onLocation(x1);
    }

    public static void applySensor(SignalManager x0, TimedSample x1) {
        x0.applySensor(x1);
    }

    public static void applyNetwork(SignalManager x0, ContactsPayload x1) {
        x0.applyNetwork(x1);
    }

    public static void applyWifi(SignalManager x0, BatchRequest x1) {
        x0.applyWifi(x1);
    }

    public static void runOnCell2(SignalManager x0, Runnable x1) {
        x0.runSafely(x1);
    }

    public static void applyScanResults(SignalManager x0, Collection x1, long x2) {
        x0.scheduleScan(x1, x2);
    }

    /**
     * Routes to the instance resetWifi, which fails the BatchRequest tracker.
     */
    public static void resetWifi(SignalManager x0, SdkError x1) {
        x0.resetWifi(x1);
    }

    public static void runOnWifi(SignalManager x0, Runnable x1) {
        x0.runSafely(x1);
    }

    /**
     * Marks the scan source as failed. It cancels the deadline and drops freshness at index 3, so
     * queued requests keep their own value, then re-evaluates the queue.
     */
    private void resetScan(SdkError error) {
        ConsentState2 tracker = this.trackers.get(TimedItems.class);
        if (tracker != null) {
            DeadlineTimer deadlineTimer = this.scanTimeout;
            if (deadlineTimer != null) {
                deadlineTimer.cancel();
            }
            tracker.setFlagged(false);
            tracker.setOverride(Boolean.FALSE);
            this.sourceFlags.put(3, false);
            publishSnapshots();
        }
    }

    /**
     * Marks the BatchRequest source as failed and clears index 0 before re-evaluating queued
     * requests.
     */
    private void resetWifi(SdkError error) {
        ConsentState2 tracker = this.trackers.get(BatchRequest.class);
        if (tracker != null) {
            DeadlineTimer deadlineTimer = this.wifiTimeout;
            if (deadlineTimer != null) {
                deadlineTimer.cancel();
            }
            tracker.setFlagged(false);
            tracker.setOverride(Boolean.FALSE);
            this.sourceFlags.put(0, false);
            publishSnapshots();
        }
    }

    /**
     * Marks the sensor source as failed and clears index 4 before re-evaluating queued requests.
     */
    private void resetSensor(SdkError error) {
        ConsentState2 tracker = this.trackers.get(TimedSample.class);
        if (tracker != null) {
            DeadlineTimer deadlineTimer = this.sensorTimeout;
            if (deadlineTimer != null) {
                deadlineTimer.cancel();
            }
            tracker.setFlagged(false);
            tracker.setOverride(Boolean.FALSE);
            this.sourceFlags.put(4, false);
            publishSnapshots();
        }
    }

    /**
     * Broadcasts the current cache unsolicited, with expiresAt taken from the current timestamp
     * and createdAt from the last one. Null caches are passed through as null.
     */
    private void emitSnapshot() {
        DeviceIdentity identity = new DeviceIdentity.DeviceIdentityBuilder().setEnvironment(this.pendingNetwork).setSignature(this.pendingCell).setToken(this.pendingCellSnapshot).setLocation(this.pendingWifi).setOrigin(this.pendingSensor).setCarrier(this.pendingLocation).setExpiresAt(this.clock.getTimestamp()).setCreatedAt(this.clock.getLastTimestamp()).build();
        postIfActive(new ValueHolder(identity));
    }

    /**
     * An enabled response is judged against the network window, any other response against the
     * cell window.
     */
    private boolean isCellUsable(RuleConfig response) {
        boolean enabled = response.isEnabled();
        LocationSnapshot locationInfo = response.getRules();
        if (enabled) {
            return isFresh(locationInfo.getTime());
        }
        return isCellFresh(locationInfo.getTime());
    }

    private boolean isFresh(long timestamp) {
        long timeout = this.settings.getLong(SettingKeys.NETWORK_WINDOW, NETWORK_WINDOW_MILLIS);
        return this.clock.getTimestamp() - timestamp <= timeout;
    }

    /**
     * Marks the RuleConfig source as failed and clears index 1.
     */
    private void resetCell(SdkError error) {
        ConsentState2 tracker = this.trackers.get(RuleConfig.class);
        if (tracker != null) {
            DeadlineTimer deadlineTimer = this.cellTimeout;
            if (deadlineTimer != null) {
                deadlineTimer.cancel();
            }
            tracker.setFlagged(false);
            tracker.setOverride(Boolean.FALSE);
            this.sourceFlags.put(1, false);
            publishSnapshots();
        }
    }

    /**
     * Handles a ContactsPayload result. It clears the in-flight state, stops the deadline, then caches
     * the result if it is fresh.
     */
    private void applyNetwork(ContactsPayload wrapper) {
        ConsentState2 tracker = this.trackers.get(ContactsPayload.class);
        if (tracker != null) {
            if (tracker.isFlagged()) {
                tracker.setFlagged(false);
                tracker.setOverride(Boolean.TRUE);
            }
            DeadlineTimer deadlineTimer = this.networkTimeout;
            if (deadlineTimer != null) {
                deadlineTimer.cancel();
            }
            applyNetworkSnapshot(wrapper, tracker);
        }
    }

    private void onLocation(@NonNull LocationEvent2 wrapper) {
        applyLocation(wrapper);
    }

    /**
     * A stale location event is dropped from the cache, but queued requests are still
     * re-published.
     */
    private void applyLocation(LocationEvent2 wrapper) {
        TimedFlags snapshot = new TimedFlags.Builder().setValue(wrapper.getValue()).setTimestamp(wrapper.getTimestamp()).build();
        if (isCellFresh(snapshot.getTimestamp())) {
            this.pendingLocation = snapshot;
            this.sourceFlags.put(5, true);
        }
        publishSnapshots();
    }

    private void onRequest(@NonNull ClientConfig request) {
        processRequest(request);
    }

    /**
     * A stale result leaves the previous cache and flag untouched. The queue is re-published
     * either way.
     */
    private void applyScan(TimedItems wrapper, ConsentState2 tracker) {
        EventBatch snapshot = new EventBatch(wrapper.getItems(), wrapper.getTimestamp());
        if (isCellFresh(snapshot.getTimestampMillis())) {
            this.pendingWifi = snapshot;
            this.sourceFlags.put(3, true);
            tracker.setOverride(Boolean.TRUE);
        }
        publishSnapshots();
    }

    /**
     * Marks the ContactsPayload source as failed and clears index 2.
     */
    private void resetNetwork(SdkError error) {
        ConsentState2 tracker = this.trackers.get(ContactsPayload.class);
        if (tracker != null) {
            DeadlineTimer deadlineTimer = this.networkTimeout;
            if (deadlineTimer != null) {
                deadlineTimer.cancel();
            }
            tracker.setFlagged(false);
            tracker.setOverride(Boolean.FALSE);
            this.sourceFlags.put(2, false);
            publishSnapshots();
        }
    }

    /**
     * The sample timestamp is stored as timeoutMillis, and that value is the one checked for
     * freshness.
     */
    private void applySensorSnapshot(TimedSample wrapper, ConsentState2 tracker) {
        ScanConfig snapshot = new ScanConfig.Builder().setMaxAttempts(wrapper.getValue().getMaxAttempts()).setJitterPercent(wrapper.getValue().getJitterPercent()).setTimeoutMillis(wrapper.getTimestamp()).build();
        if (isCellFresh(snapshot.getTimeoutMillis())) {
            this.pendingSensor = snapshot;
            this.sourceFlags.put(4, true);
            tracker.setOverride(Boolean.TRUE);
        }
        publishSnapshots();
    }

    private void applyNetworkSnapshot(ContactsPayload wrapper, ConsentState2 tracker) {
        TimedSignals snapshot = new TimedSignals(wrapper.getItems(), wrapper.getTimestamp());
        if (isCellFresh(snapshot.getTimestamp())) {
            this.pendingNetwork = snapshot;
            this.sourceFlags.put(2, true);
            tracker.setOverride(Boolean.TRUE);
        }
        publishSnapshots();
    }

    private void applyCellSnapshot(RuleConfig response, ConsentState2 tracker) {
        // The strict flag is boxed because the builder takes a Boolean.
        SessionConfig snapshot = new SessionConfig.Builder().withWindow(response.getRules()).withEnabled(response.isLogging()).withLimit(Boolean.valueOf(response.isStrict())).build();
        if (isCellUsable(response)) {
            this.pendingCell = snapshot;
            this.sourceFlags.put(1, true);
            tracker.setOverride(Boolean.TRUE);
            // With no request waiting, the fresh value is broadcast on its own.
            if (this.pendingRequests.isEmpty()) {
                emitSnapshot();
            }
        }
        publishSnapshots();
    }

    private void applyWifiSnapshot(BatchRequest response, ConsentState2 tracker) {
        Collection<ScanResultInfo> results = response.getItems();
        // The response's getTimeoutMs value becomes the snapshot timestamp used in the freshness
        // check.
        SignalBatch snapshot = new SignalBatch.Builder().withItems(results).withTimestamp(response.getTimeoutMs()).withEnabled(response.getEnabled()).build();
        if (isCellFresh(snapshot.getTimestamp())) {
            this.pendingCellSnapshot = snapshot;
            this.sourceFlags.put(0, true);
            tracker.setOverride(Boolean.TRUE);
            // With no request waiting, the fresh value is broadcast on its own.
            if (this.pendingRequests.isEmpty()) {
                emitSnapshot();
            }
        }
        publishSnapshots();
    }

    /**
     * True once no tracker is awaiting an answer (no null override). Despite the name, this means
     * every source has answered. An empty map also gives true.
     */
    private boolean allTrackersEmpty() {
        for (ConsentState2 tracker : this.trackers.values()) {
            if (tracker.getOverride() == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * True only when every tracker ended in FALSE, meaning every source failed. A null or TRUE
     * override returns false.
     */
    private boolean allTrackersReady() {
        for (ConsentState2 tracker : this.trackers.values()) {
            Boolean state = tracker.getOverride();
            if (state == null || state.booleanValue()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Covers indices 0 through 5, one per cached source. This must stay in step with the highest
     * index used in sourceFlags.
     */
    private void clearSourceFlags() {
        int i = 0;
        while (i <= 5) {
            this.sourceFlags.put(i, false);
            i++;
        }
    }

    private void enableTracker(Class<? extends Signal> klass) {
        ConsentState2 tracker = this.trackers.get(klass);
        if (tracker != null) {
            tracker.setOverride(Boolean.TRUE);
        }
    }

    /**
     * Skips the fetch while one is already in flight. Without recovery it fetches only if the
     * tracker has never answered. Without recovery, no fetch is sent: the tracker is just marked
     * answered.
     */
    private void requestCellRefresh(boolean recovery) {
        ConsentState2 tracker = this.trackers.get(BatchRequest.class);
        if (tracker != null && !tracker.isFlagged() && (recovery || tracker.getOverride() == null)) {
            Boolean nextState;
            if (recovery) {
                postIfActive(WifiRequest.create(tracker.getOwner()));
                // Drops the old timer before replacing it, so activeTimers never holds a stale
                // handle.
                this.activeTimers.remove(this.wifiTimeout);
                TimedTask onTimeout = new TimedTask() {
                    @Override
                    public void execute() {
                        // The timeout runs through runSafely on this component's queue and fails
                        // the source with a timeout error.
                        SignalManager.runOnCell2(SignalManager.this, new Runnable() {
                            @Override
                            public void run() {
                                SignalManager.resetWifi(SignalManager.this, SdkError.timeout(7));
                            }
                        });
                    }
                };
                this.wifiTimeout = new DeadlineTimer(this.eventBus.queueFor(getComponentName()), onTimeout);
                this.wifiTimeout.startAfter(this.settings.getLong(SettingKeys.SIGNAL_TIMEOUT, TIMEOUT_MILLIS));
                this.activeTimers.add(this.wifiTimeout);
                tracker.setFlagged(true);
                // A null override keeps dispatchPending waiting for this source.
                nextState = null;
            } else {
                tracker.setFlagged(false);
                nextState = Boolean.TRUE;
            }
            tracker.setOverride(nextState);
        }
    }

    /**
     * Same rules as requestCellRefresh, applied to the RuleConfig tracker.
     */
    private void requestWifiRefresh(boolean recovery) {
        ConsentState2 tracker = this.trackers.get(RuleConfig.class);
        if (tracker != null && !tracker.isFlagged() && (recovery || tracker.getOverride() == null)) {
            Boolean nextState;
            if (recovery) {
                postIfActive(TypedListener.of(tracker.getOwner()));
                this.activeTimers.remove(this.cellTimeout);
                TimedTask onTimeout = new TimedTask() {
                    @Override
                    public void execute() {
                        SignalManager.runOnScan(SignalManager.this, new Runnable() {
                            @Override
                            public void run() {
                                SignalManager.resetCell2(SignalManager.this, SdkError.timeout(8));
                            }
                        });
                    }
                };
                this.cellTimeout = new DeadlineTimer(this.eventBus.queueFor(getComponentName()), onTimeout);
                this.cellTimeout.startAfter(this.settings.getLong(SettingKeys.SIGNAL_TIMEOUT, TIMEOUT_MILLIS));
                this.activeTimers.add(this.cellTimeout);
                tracker.setFlagged(true);
                nextState = null;
            } else {
                tracker.setFlagged(false);
                nextState = Boolean.TRUE;
            }
            tracker.setOverride(nextState);
        }
    }

    /**
     * There is no recovery switch here: a fetch starts only if the tracker has not answered and
     * nothing is in flight.
     */
    private void requestNetworkRefresh() {
        ConsentState2 tracker = this.trackers.get(ContactsPayload.class);
        if (tracker != null && tracker.getOverride() == null && !tracker.isFlagged()) {
            postIfActive(MonitorHolder.of(tracker.getOwner()));
            this.activeTimers.remove(this.networkTimeout);
            TimedTask onTimeout = new TimedTask() {
                @Override
                public void execute() {
                    SignalManager.runOnCell(SignalManager.this, new Runnable() {
                        @Override
                        public void run() {
                            SignalManager.resetScan(SignalManager.this, SdkError.timeout(12));
                        }
                    });
                }
            };
            this.networkTimeout = new DeadlineTimer(this.eventBus.queueFor(getComponentName()), onTimeout);
            this.networkTimeout.startAfter(this.settings.getLong(SettingKeys.SIGNAL_TIMEOUT, TIMEOUT_MILLIS));
            this.activeTimers.add(this.networkTimeout);
            tracker.setFlagged(true);
            tracker.setOverride(null);
        }
    }

    /**
     * Same rules as requestCellRefresh, applied to the scan tracker.
     */
    private void requestScanRefresh(boolean recovery) {
        ConsentState2 tracker = this.trackers.get(TimedItems.class);
        if (tracker != null && !tracker.isFlagged() && (recovery || tracker.getOverride() == null)) {
            Boolean nextState;
            if (recovery) {
                postIfActive(ProfileHolder.of(tracker.getOwner()));
                this.activeTimers.remove(this.scanTimeout);
                TimedTask onTimeout = new TimedTask() {
                    @Override
                    public void execute() {
                        SignalManager.runOnNetwork(SignalManager.this, new Runnable() {
                            @Override
                            public void run() {
                                SignalManager.resetCell(SignalManager.this, SdkError.timeout(10));
                            }
                        });
                    }
                };
                this.scanTimeout = new DeadlineTimer(this.eventBus.queueFor(getComponentName()), onTimeout);
                this.scanTimeout.startAfter(this.settings.getLong(SettingKeys.SIGNAL_TIMEOUT, TIMEOUT_MILLIS));
                this.activeTimers.add(this.scanTimeout);
                tracker.setFlagged(true);
                nextState = null;
            } else {
                tracker.setFlagged(false);
                nextState = Boolean.TRUE;
            }
            tracker.setOverride(nextState);
        }
    }

    /**
     * Starts a sensor fetch only if the tracker has not answered and nothing is in flight.
     */
    private void requestSensorRefresh() {
        ConsentState2 tracker = this.trackers.get(TimedSample.class);
        if (tracker != null && tracker.getOverride() == null && !tracker.isFlagged()) {
            postIfActive(new ResultHolder3(tracker.getOwner()));
            this.activeTimers.remove(this.sensorTimeout);
            TimedTask onTimeout = new TimedTask() {
                @Override
                public void execute() {
                    SignalManager.runOnWifi(SignalManager.this, new Runnable() {
                        @Override
                        public void run() {
                            SignalManager.resetNetwork(SignalManager.this, SdkError.timeout(11));
                        }
                    });
                }
            };
            this.sensorTimeout = new DeadlineTimer(this.eventBus.queueFor(getComponentName()), onTimeout);
            this.sensorTimeout.startAfter(this.settings.getLong(SettingKeys.SIGNAL_TIMEOUT, TIMEOUT_MILLIS));
            this.activeTimers.add(this.sensorTimeout);
            tracker.setFlagged(true);
            tracker.setOverride(null);
        }
    }

    /**
     * Rebuilds every queued request, replacing each field whose source is flagged fresh and
     * keeping the request's own value otherwise. The uuid and time bounds always come from the
     * request.
     */
    private void publishSnapshots() {
        ArrayList<ClientConfig> remaining = new ArrayList<>();
        for (ClientConfig request : this.pendingRequests) {
            DeviceIdentity policy = request.getPolicy();
            SignalBatch requestCellInfoList = policy.getToken();
            SessionConfig requestCellInfoFingerprint = policy.getSignature();
            TimedSignals requestNetworkInfoFingerprint = policy.getEnvironment();
            EventBatch requestWifiInfoList = policy.getLocation();
            ScanConfig requestSensorInfoFingerprint = policy.getOrigin();
            TimedFlags locationInfoFingerprintSnapshot = policy.getCarrier();
            if (this.sourceFlags.get(0)) {
                requestCellInfoList = this.pendingCellSnapshot;
            }
            if (this.sourceFlags.get(1)) {
                requestCellInfoFingerprint = this.pendingCell;
            }
            if (this.sourceFlags.get(2)) {
                requestNetworkInfoFingerprint = this.pendingNetwork;
            }
            if (this.sourceFlags.get(3)) {
                requestWifiInfoList = this.pendingWifi;
            }
            if (this.sourceFlags.get(4)) {
                requestSensorInfoFingerprint = this.pendingSensor;
            }
            if (this.sourceFlags.get(5)) {
                locationInfoFingerprintSnapshot = this.pendingLocation;
            }
            DeviceIdentity identity = new DeviceIdentity.DeviceIdentityBuilder().setToken(requestCellInfoList).setSignature(requestCellInfoFingerprint).setEnvironment(requestNetworkInfoFingerprint).setLocation(requestWifiInfoList).setCarrier(locationInfoFingerprintSnapshot).setOrigin(requestSensorInfoFingerprint).setUuid(policy.getUuid()).setExpiresAt(policy.getExpiresAt()).setCreatedAt(policy.getCreatedAt()).build();
            remaining.add(request.toBuilder().setPolicy(identity).build());
        }
        // Clearing before reassignment empties the old list, which is no longer referenced
        // afterwards.
        this.pendingRequests.clear();
        this.pendingRequests = remaining;
        dispatchPending();
    }

    // Sends complete requests; once every tracker has answered, the rest are sent or failed as well.
    private void dispatchPending() {
        ArrayList<ClientConfig> pending = new ArrayList<>();
        // Once all trackers have answered, they are reset so the next request fetches again.
        boolean trackersEmpty = allTrackersEmpty();
        if (trackersEmpty) {
            resetAllTrackers();
        }
        for (ClientConfig request : this.pendingRequests) {
            ValueHolder event;
            DeviceIdentity policy = request.getPolicy();
            boolean ready = policy.isComplete();
            // An incomplete request waits while any source is still outstanding.
            if (!ready && !trackersEmpty) {
                pending.add(request);
            } else {
                if (ready) {
                    event = new ValueHolder(request.getPolicy());
                } else if (!allTrackersReady() && !policy.isEmpty()) {
                    event = new ValueHolder(request.getPolicy());
                } else {
                    dispatchIfActive(SdkError.serviceUnavailable(13), Collections.singletonList(request.getFilter()));
                    continue;
                }
                postToSubscribersIfActive(event, Collections.singletonList(request.getFilter()));
            }
        }
        this.pendingRequests.clear();
        this.pendingRequests = pending;
    }

    private void resetAllTrackers() {
        for (ConsentState2 tracker : this.trackers.values()) {
            tracker.reset();
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStart() {
    }

    /**
     * Subscribes each tracker's binding under its result type, and the location binding, then
     * accepts requests.
     */
    private void registerTrackers() {
        for (Map.Entry<Class<? extends Signal>, ConsentState2> entry : this.trackers.entrySet()) {
            this.eventBus.subscribe(entry.getKey(), entry.getValue().getOwner());
        }
        this.eventBus.subscribe(LocationEvent2.class, this.locationObservable);
        this.initialized = true;
    }

    /**
     * Tears everything down: cancels timers, unsubscribes, drops caches and queued requests
     * without answering them, and resets all trackers.
     */
    @Override
    public void onReady() {
        for (DeadlineTimer timer : this.activeTimers) {
            if (timer != null) {
                timer.cancel();
            }
        }
        for (Map.Entry<Class<? extends Signal>, ConsentState2> entry : this.trackers.entrySet()) {
            this.eventBus.unsubscribe(entry.getKey(), entry.getValue().getOwner());
        }
        this.eventBus.unsubscribe(LocationEvent2.class, this.locationObservable);
        this.eventBus.unsubscribe(ClientConfig.class, this.requestObservable);
        this.eventBus.unsubscribe(BooleanValue.class, this.configObservable);
        this.initialized = false;
        this.pendingCellSnapshot = null;
        this.pendingCell = null;
        this.pendingNetwork = null;
        this.pendingWifi = null;
        this.pendingSensor = null;
        this.pendingLocation = null;
        this.pendingRequests.clear();
        clearSourceFlags();
        resetAllTrackers();
        unregisterSubscriptions();
    }

    @Override
    public void onResume() {
        // Subscribes the trackers only if the config is remote and they are not already
        // registered, so they are never subscribed twice.
        if (this.config.isRemote() && !this.initialized) {
            registerTrackers();
        }
    }

    @Override
    public void registerSubscriptions() {
        super.registerSubscriptions();
        this.eventBus.subscribe(ClientConfig.class, this.requestObservable);
        this.eventBus.subscribe(BooleanValue.class, this.configObservable);
        if (this.config.isRemote()) {
            registerTrackers();
        }
    }

    /**
     * The clock, config and settings must be set before build, because the manager uses them
     * without null checks.
     */
    public static class Builder {
        private TimestampStore cellProvider;
        private ConsentManager2 configProvider;
        private final Context context;
        private SettingsStore settingsProvider;
        private final EventBus3 platform;

        public Builder(Context context, EventBus3 platform) {
            this.context = context;
            this.platform = platform;
        }

        public SignalManager build() {
            return new SignalManager(this, null);
        }

        public static TimestampStore getClock(Builder x0) {
            return x0.cellProvider;
        }

        public static EventBus3 getPlatform(Builder x0) {
            return x0.platform;
        }

        public static ConsentManager2 getConfig(Builder x0) {
            return x0.configProvider;
        }

        public static Context getContext(Builder x0) {
            return x0.context;
        }

        public static SettingsStore getSettings(Builder x0) {
            return x0.settingsProvider;
        }

        public Builder withClock(TimestampStore clock) {
            this.cellProvider = clock;
            return this;
        }

        public Builder withConfig(ConsentManager2 config) {
            this.configProvider = config;
            return this;
        }

        public Builder withSettings(SettingsStore settings) {
            this.settingsProvider = settings;
            return this;
        }
    }
}
