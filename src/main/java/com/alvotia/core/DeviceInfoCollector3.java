package com.alvotia.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class DeviceInfoCollector3 implements LocationListener2 {

    private static final boolean DEFAULT_CONNECTIVITY_TRIGGER = true;
    private static final boolean DEFAULT_SIGNAL_TRIGGER = true;
    private static final boolean DEFAULT_SESSION_CHANGE_TRIGGER = true;
    private static final boolean DEFAULT_TIMESTAMP_CHANGE_TRIGGER = true;
    private static final boolean DEFAULT_FOREGROUND_TRIGGER = true;
    private static final boolean DEFAULT_PACKAGE_SCAN = false;
    private static final boolean DEFAULT_CHANGE_TRIGGER = true;
    public static final long eightHoursMillis = TimeUnit.HOURS.toMillis(8);
    public static final long sevenDaysMillis = TimeUnit.DAYS.toMillis(7);
    public static final long tenSecondsMillis = TimeUnit.SECONDS.toMillis(10);
    public static final String[] requiredPermissions = {
            "android.permission.ACCESS_WIFI_STATE",
            "android.permission.CHANGE_WIFI_STATE",
            "android.permission.BLUETOOTH",
            "android.permission.BLUETOOTH_ADMIN",
            "android.permission.BLUETOOTH_CONNECT",
            "android.permission.BLUETOOTH_SCAN",
            "android.permission.RECEIVE_BOOT_COMPLETED",
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_BACKGROUND_LOCATION",
            "android.permission.ACTIVITY_RECOGNITION",
            "com.google.android.gms.permission.ACTIVITY_RECOGNITION",
            "android.permission.QUERY_ALL_PACKAGES",
    };
    private static final String logTag = LogTags.tagFor(DeviceInfoCollector3.class);
    private static final String simpleName = DeviceInfoCollector3.class.getSimpleName();

    public List<String> labels;
    public List<String> rules;
    public Long uptime;
    public String country;
    public Double latitude;
    public String carrier;
    public String trackingId;
    public Float speed;
    public List<String> permissions;
    public List<String> entries;
    public String referrer;
    public Double accuracy;
    public Double longitude;
    public String region;
    public String deviceModel;
    public Integer networkCode;
    public List<String> warnings;
    public String hint;
    public Boolean vpnActive;
    public String appVersion;
    public List<String> payloads;
    public String brand;
    public Long sessionStart;
    public Integer batteryLevel;
    public GeoPoint location;
    public Long startTime;
    public String packageName;
    public List<String> categories;
    public String hardwareId;
    public String countryCode;
    public String userAgent;
    public Boolean hooked;
    public Long createdAt;
    public Integer screenHeight;
    public List<String> flags;
    public Long timeOffset;
    public List<CompositeKey> records;
    public List<String> apps;
    public Long firstSeen;
    public String manufacturer;
    public String osBuild;
    public long lastPing;
    public String networkName;
    public Boolean consent;
    public Boolean charging;
    public boolean installIdLoaded;
    public String deviceId;
    public String sdkVersion;
    public Boolean mockLocation;
    public String sessionToken;
    public String serial;
    public Integer signalStrength;
    public List<String> tags;
    public Integer retryCount;
    public Boolean flagged;
    public Boolean jailbroken;
    public String osVersion;
    public Long lastActive;
    public List<String> hashes;
    public String id;
    public List<String> sources;
    public Long totalBytes;
    public boolean enabled;
    public List<String> hosts;
    public String cacheKey;
    public List<String> events;
    public Integer cpuCores;
    public Integer screenWidth;
    public Map<String, String> extras;
    public List<ConfigSnapshot> geofences;
    public List<Identifiers> sightings;
    public String appName;
    public Boolean active;
    public Boolean rooted;
    public String bssid;
    public String networkType;
    public boolean sessionReset;
    public Long lastSeen;
    public Boolean debuggable;
    public Boolean emulator;
    public String sdkBuild;
    public Long diskFree;
    public List<Integer> codes;
    public String hwSerial;
    public String userId;
    public String timezone;
    public Integer memoryMb;
    public Boolean wifiConnected;
    public List<String> cohorts;
    public List<String> batches;
    public Long lastUpdated;
    public List<String> ipAddresses;
    public String ipAddress;
    public String extraInfo;
    public Boolean gpsEnabled;
    public String ssid;
    public List<String> sensors;
    public List<String> keywords;
    public Integer screenDensity;
    public List<String> chain;
    public Boolean locationEnabled;
    public String installer;
    public List<String> features;
    public List<String> trail;
    public List<String> alerts;
    public Long eventTime;
    public String locale;
    public String signature;
    public List<String> notes;
    public Long heading;
    public SessionStateStore stateStore;

    private final EventBus3 sessionStore;
    private final AppEnvironment deviceInfoSource;
    private final LocationService3 batteryMonitor;
    private final DeviceSignals networkMonitor;
    private final SnapshotProvider2 locationProvider;
    private final KeyVersionProvider osInfoProvider;
    private final IdentityProvider appStateProvider;
    private final ContextProvider deviceIdProvider;
    private final DeviceInfoProvider installInfoProvider;
    private final DeviceSignals4 permissionChecker;
    private final TimestampStore clockSource;
    private final SettingsStore configStore;
    private final ExceptionReporter eventBus;
    private final ScanController wifiMonitor;
    private final SessionManager bluetoothMonitor;
    private final ModuleProvider connectivityMonitor;
    private final PackageScanner2 sensorMonitor;
    private final TimeAnchorListener bootMonitor;
    private final ValueSupplier activityMonitor;

    public EventSubscription<WrappedConfig> onDeviceChangeListener;
    public EventSubscription<StringValue2> onNetworkChangeListener;
    public EventSubscription<ResultHolder4> onLocationChangeListener;
    public EventSubscription<ConnectivityEvent> onAppStateChangeListener;
    public EventSubscription<NoOpSignal> onBluetoothChangeListener;
    public EventSubscription<SessionEvent> onSensorChangeListener;

    /**
     * Private so that instances come only from Builder.build(), which rejects null collaborators
     * first. The stateStore is built here, not injected, from the builder's context and logger.
     */
    private DeviceInfoCollector3(Builder builder) {
        Preconditions.checkNotNull(builder.context);
        this.stateStore = new SessionStateStore(builder.context, builder.logger);
        this.sessionStore = builder.sessionStore;
        this.deviceInfoSource = builder.deviceInfoSource;
        this.batteryMonitor = builder.batteryMonitor;
        this.networkMonitor = builder.networkMonitor;
        this.locationProvider = builder.locationProvider;
        this.osInfoProvider = builder.osInfoProvider;
        this.appStateProvider = builder.appStateProvider;
        this.deviceIdProvider = builder.deviceIdProvider;
        this.installInfoProvider = builder.installInfoProvider;
        this.permissionChecker = builder.permissionChecker;
        this.clockSource = builder.clockSource;
        this.configStore = builder.configStore;
        this.eventBus = builder.eventBus;
        this.wifiMonitor = builder.wifiMonitor;
        this.bluetoothMonitor = builder.bluetoothMonitor;
        this.connectivityMonitor = builder.connectivityMonitor;
        this.sensorMonitor = builder.sensorMonitor;
        this.bootMonitor = builder.bootMonitor;
        this.activityMonitor = builder.activityMonitor;
        // Each subscription only updates fields and the stored snapshot. They take effect only
        // between register() in onUpdate() and unregister() in onStart().
        this.onDeviceChangeListener = new EventSubscription<>(ErrorSeverity.DEFAULT_LEVEL, simpleName, new ResultCallback<WrappedConfig>() {
            @Override
            public void onResult(WrappedConfig config) {
                // A config without a wrapped SessionInfo is ignored, so appVersion and location
                // keep their previous values.
                if (config.getWrapped() != null) {
                    SessionState sessionInfo = config.getWrapped();
                    applyConfigSnapshot(sessionInfo);
                }
            }
        });
        this.onNetworkChangeListener = new EventSubscription<>(ErrorSeverity.DEFAULT_LEVEL, simpleName, new ResultCallback<StringValue2>() {
            @Override
            public void onResult(StringValue2 value) {
                setAppState(value.getValue());
            }
        });
        this.onLocationChangeListener = new EventSubscription<>(ErrorSeverity.DEFAULT_LEVEL, simpleName, new ResultCallback<ResultHolder4>() {
            @Override
            public void onResult(ResultHolder4 holder) {
                // An empty holder changes nothing and writes nothing to stateStore.
                if (holder.getUpdate() != null) {
                    applyStatusUpdate(holder.getUpdate());
                    // Re-saves the current snapshot so the applied label, timestamp and ref data
                    // survive without recording an event.
                    stateStore.setCurrentEvent(buildSignals());
                }
            }
        });
        this.onAppStateChangeListener = new EventSubscription<>(ErrorSeverity.DEFAULT_LEVEL, simpleName, new ResultCallback<ConnectivityEvent>() {
            @Override
            public void onResult(ConnectivityEvent event) {
                // Event code 4 is recorded unless the connectivity trigger is switched off in
                // config. The default is true, matching DEFAULT_CONNECTIVITY_TRIGGER.
                if (configStore.getBoolean(ConfigKeys.KEY_CONNECTIVITY_TRIGGER, true)) {
                    recordEvents(4);
                }
            }
        });
        this.onBluetoothChangeListener = new EventSubscription<>(ErrorSeverity.DEFAULT_LEVEL, simpleName, new ResultCallback<NoOpSignal>() {
            @Override
            public void onResult(NoOpSignal signal) {
                // Event code 5 is recorded unless the signal trigger is switched off in config.
                // The default is true, matching DEFAULT_SIGNAL_TRIGGER.
                if (configStore.getBoolean(ConfigKeys.KEY_SIGNAL_TRIGGER, true)) {
                    recordEvents(5);
                }
            }
        });
        this.onSensorChangeListener = new EventSubscription<>(ErrorSeverity.DEFAULT_LEVEL, simpleName, new ResultCallback<SessionEvent>() {
            @Override
            public void onResult(SessionEvent event) {
                // Runs the change and scan checks. This records codes 8 and/or 6 only when they
                // apply, so this event alone may record nothing.
                collectSignals();
            }
        });
    }

    /**
     * Pulls the current session and returns true when its location or app version differs from the
     * held values. Both fields are updated as a side effect.
     */
    private boolean refreshSessionState() {
        SessionState info = bluetoothMonitor.getSession();
        GeoPoint newLocation = info.getLocation();
        String newVersion = info.getAppVersion();
        // Equality goes through SetUtils.isEqual. Which of the two fields differ decides the
        // result below.
        boolean versionSame = SetUtils.isEqual(appVersion, newVersion);
        boolean result = true;
        boolean versionChanged;
        if (!versionSame) {
            appVersion = newVersion;
            versionChanged = true;
        } else {
            versionChanged = false;
        }
        // Location changed means true whatever the version did. Location unchanged means the
        // result depends on the version alone. For example, same location with a new version gives
        // true, and both unchanged gives false.
        if (!SetUtils.isEqual(location, newLocation)) {
            location = newLocation;
        } else {
            result = versionChanged;
        }
        return result;
    }

    /**
     * Exact, case-sensitive match on "FOREGROUND". A null networkType counts as not foreground.
     */
    private boolean isForeground() {
        String state = networkType;
        return state != null && state.equals("FOREGROUND");
    }

    /**
     * Label and creation time are always taken. The ref sections are applied only if present, each
     * one independently.
     */
    private void applyStatusUpdate(LocalizationRecord update) {
        country = update.getLabel();
        uptime = update.getCreatedAt();
        // With no ref, the earlier wifi, config and cell fields keep their previous values rather
        // than being cleared.
        if (!update.hasRef()) {
            return;
        }
        DeviceIdentity ref = update.getRef();
        if (ref.hasToken()) {
            applySignalBatch(ref.getToken());
        }
        if (ref.hasSignature()) {
            applySessionConfig(ref.getSignature());
        }
        if (ref.hasEnvironment()) {
            applyTimedSignals(ref.getEnvironment());
        }
    }

    /**
     * The snapshot values are stored before branching, so both branches see the new appVersion and
     * location.
     */
    private void applyConfigSnapshot(SessionState sessionInfo) {
        appVersion = sessionInfo.getAppVersion();
        location = sessionInfo.getLocation();
        // When the trigger is on, code 0 is recorded and the legacy registration time is stamped.
        // That delays the 7-day code 7 in isPollDue(). When it is off, only the snapshot is saved.
        if (configStore.getBoolean(ConfigKeys.KEY_SESSION_CHANGE_TRIGGER, true)) {
            recordEvents(0);
            stateStore.setLastLegacyRegistrationTimestamp(clockSource.getLastTimestamp());
        } else {
            stateStore.setCurrentEvent(buildSignals());
        }
    }

    /**
     * The state is stored before the checks because isForeground() reads networkType.
     */
    private void setAppState(String state) {
        networkType = state;
        List<Integer> events = new ArrayList<>();
        // Code 1 means foreground, the trigger is enabled, and the clock source accepts the last
        // app-open time for the configured window. The app-open time is then restamped.
        if (hasBackgroundAccess()) {
            events.add(1);
            stateStore.setLastAppOpenTimestamp(clockSource.getLastTimestamp());
        }
        // Order matters here. updateTimestamp() always overwrites createdAt, but short-circuiting
        // skips it when the app is not foreground. Code 3 also needs the timestamp trigger to be
        // on.
        if (isForeground()
                && updateTimestamp(locationProvider.getTimestampMillis())
                && configStore.getBoolean(ConfigKeys.KEY_TIMESTAMP_CHANGE_TRIGGER, true)) {
            events.add(3);
        }
        // With nothing to record, only the snapshot is refreshed so the new networkType persists.
        if (events.size() > 0) {
            recordEvents(events.toArray(new Integer[0]));
        } else {
            stateStore.setCurrentEvent(buildSignals());
        }
    }

    /**
     * A stored value of 0 means no legacy registration was ever stamped, so it counts as due.
     * Otherwise the clock source judges the stamp against the 7-day interval.
     */
    private boolean isPollDue() {
        long legacy = stateStore.getLastLegacyRegistrationTimestamp();
        return legacy == 0 || clockSource.isWithinInterval(legacy, sevenDaysMillis);
    }

    /**
     * Persists what was just collected as the last sent event and saves it to sessionStore. It
     * then clears the per-send fields and stores a fresh current snapshot.
     */
    private void resetCollectionState() {
        // This must be built before codes are nulled. Otherwise the sent event would carry no
        // event codes.
        DeviceSignals3 signals = buildSignals();
        stateStore.setLastSentEventTimestamp(clockSource.getLastTimestamp());
        stateStore.setLastSentEvent(signals);
        sessionStore.save(signals);
        codes = null;
        lastActive = null;
        // From now on refreshStateFlags() skips loadInstallId(), so lastActive stays null for
        // later snapshots from this collector.
        installIdLoaded = true;
        lastUpdated = null;
        // Stops loadSnapshot() from refilling lastUpdated, so it stays null after the first send.
        sessionReset = true;
        // Counts sends. The value is restored from the stored snapshot in onUpdate(), so it
        // carries across restarts.
        lastPing++;
        // Rebuilt after the resets, so the current event no longer holds the codes that were just
        // sent.
        signals = buildSignals();
        stateStore.setCurrentEvent(signals);
    }

    /**
     * Nulls every nullable signal field. enabled, lastPing, installIdLoaded, sessionReset,
     * screenDensity and timeOffset are left untouched.
     */
    private void clearAllFields() {
        id = null;
        countryCode = null;
        appVersion = null;
        networkType = null;
        country = null;
        uptime = null;
        longitude = null;
        accuracy = null;
        speed = null;
        heading = null;
        timezone = null;
        wifiConnected = null;
        gpsEnabled = null;
        ssid = null;
        bssid = null;
        signalStrength = null;
        diskFree = null;
        memoryMb = null;
        cpuCores = null;
        networkCode = null;
        screenWidth = null;
        latitude = null;
        screenHeight = null;
        hooked = null;
        batteryLevel = null;
        installer = null;
        debuggable = null;
        createdAt = null;
        rooted = null;
        emulator = null;
        permissions = null;
        keywords = null;
        labels = null;
        codes = null;
        location = null;
        mockLocation = null;
        firstSeen = null;
        startTime = null;
        sdkVersion = null;
        deviceModel = null;
        locale = null;
        charging = null;
        vpnActive = null;
        carrier = null;
        manufacturer = null;
        brand = null;
        osVersion = null;
        ipAddress = null;
        userAgent = null;
        sessionToken = null;
        packageName = null;
        signature = null;
        appName = null;
        deviceId = null;
        hardwareId = null;
        serial = null;
        alerts = null;
        events = null;
        warnings = null;
        flags = null;
        hashes = null;
        apps = null;
        sensors = null;
        trail = null;
        referrer = null;
        records = null;
        rules = null;
        notes = null;
        extras = null;
        consent = null;
        ipAddresses = null;
        sources = null;
        trackingId = null;
        jailbroken = null;
        categories = null;
        entries = null;
        features = null;
        hosts = null;
        batches = null;
        locationEnabled = null;
        cohorts = null;
        osBuild = null;
        eventTime = null;
        totalBytes = null;
        networkName = null;
        cacheKey = null;
        chain = null;
        tags = null;
        active = null;
        flagged = null;
        hint = null;
        hwSerial = null;
        sightings = null;
        geofences = null;
        lastUpdated = null;
        lastSeen = null;
        lastActive = null;
        userId = null;
        retryCount = null;
        sdkBuild = null;
        region = null;
        extraInfo = null;
        sessionStart = null;
        payloads = null;
    }

    /**
     * Despite the name, this is true only in the foreground, with the foreground trigger on
     * (default true), and with hasLocationAccess() passing.
     */
    private boolean hasBackgroundAccess() {
        if (isForeground()
                && configStore.getBoolean(ConfigKeys.KEY_FOREGROUND_TRIGGER, true)
                && hasLocationAccess()) {
            return true;
        }
        return false;
    }

    /**
     * Checks the last app-open time against a configurable window, 10 seconds by default. A stored
     * value of 0 is passed on as-is to the clock source.
     */
    private boolean hasLocationAccess() {
        long lastAppOpen = stateStore.getLastAppOpenTimestamp();
        long timeWindow = configStore.getLong(ConfigKeys.KEY_APP_OPEN_INTERVAL, tenSecondsMillis);
        return clockSource.isWithinInterval(lastAppOpen, timeWindow);
    }

    /**
     * Returns requiredPermissions minus the granted ones, keeping the declared order. It returns
     * null rather than the full list when the checker reports nothing.
     */
    private List<String> missingPermissions() {
        List<String> required = Arrays.asList(requiredPermissions);
        List<String> missing = new ArrayList<>(required);
        List<String> granted = permissionChecker.getGrantedPermissions();
        if (granted != null) {
            // removeAll drops every occurrence. Granted names not present in the required list are
            // ignored.
            missing.removeAll(granted);
            return missing;
        }
        return null;
    }

    /**
     * Refreshes every polled field before a snapshot is taken. recordEvents() and collectSignals()
     * rely on this running first.
     */
    private void refreshStateFlags() {
        loadDeviceInfo();
        loadKeyVersion();
        loadBatteryInfo();
        loadPermissionState();
        loadWifiInfo();
        loadSnapshot();
        loadSessionIds();
        loadTimestamp();
        loadAccountId();
        // The install id is loaded only until the first resetCollectionState() sets
        // installIdLoaded.
        if (!installIdLoaded) {
            loadInstallId();
        }
    }

    public void loadSessionIds() {
        ModuleTimestamps timestamps = connectivityMonitor.getTimestamps();
        // A null result leaves eventTime and timeOffset unchanged.
        if (timestamps != null) {
            eventTime = timestamps.getEventTime();
            timeOffset = timestamps.getTimeOffset();
        }
    }

    /**
     * Teardown runs as a posted task on sessionStore. That keeps it in order with the listener
     * callbacks, which are posted the same way.
     */
    @Override
    public void onStart() {
        sessionStore.post(simpleName, ErrorSeverity.DEFAULT_LEVEL, new Runnable() {
            @Override
            public void run() {
                // Unsubscribing comes before clearing, so no callback can refill fields after they
                // have been nulled.
                sessionStore.unregister(WrappedConfig.class, onDeviceChangeListener);
                sessionStore.unregister(StringValue2.class, onNetworkChangeListener);
                sessionStore.unregister(ResultHolder4.class, onLocationChangeListener);
                sessionStore.unregister(ConnectivityEvent.class, onAppStateChangeListener);
                sessionStore.unregister(NoOpSignal.class, onBluetoothChangeListener);
                sessionStore.unregister(SessionEvent.class, onSensorChangeListener);
                clearAllFields();
            }
        });
    }

    public void loadInstallId() {
        lastActive = TimestampHolder.getInstance().getTimestamp();
    }

    /**
     * A stored value of 0 means nothing was sent yet, so the scan is due. Otherwise the clock
     * source judges the last send against the 8-hour interval.
     */
    public boolean isScanDue() {
        long last = stateStore.getLastSentEventTimestamp();
        return last == 0 || clockSource.isWithinInterval(last, eightHoursMillis);
    }

    /**
     * A null snapshot leaves the four fields as they were.
     */
    public void loadDeviceInfo() {
        AppInfoSnapshot appInfo = deviceIdProvider.provide();
        if (appInfo != null) {
            screenWidth = appInfo.getScreenWidth();
            latitude = appInfo.getLatitude();
            screenHeight = appInfo.getScreenHeight();
            hooked = appInfo.getHooked();
        }
    }

    /**
     * Despite the name, this returns the entry with the strongest signal, meaning the highest
     * getSignalDbm(). For example, -70 is picked over -95.
     */
    public CellInfoSnapshot pickNewestSession(Collection<CellInfoSnapshot> sessions) {
        // An empty collection yields null. A null collection would throw here.
        if (sessions.size() == 0) return null;
        List<CellInfoSnapshot> sessionList = new ArrayList<>(sessions);
        // The copy keeps the caller's collection unsorted. Collections.sort is stable, so among
        // equal dBm values the first in iteration order wins.
        Collections.sort(sessionList, new Comparator<CellInfoSnapshot>() {
            @Override
            public int compare(CellInfoSnapshot first, CellInfoSnapshot second) {
                if (first.getSignalDbm() == second.getSignalDbm()) return 0;
                return first.getSignalDbm() > second.getSignalDbm() ? -1 : 1;
            }
        });
        return sessionList.get(0);
    }

    /**
     * The work is posted to sessionStore, so it runs after any callbacks already queued.
     */
    @Override
    public void onStop() {
        sessionStore.post(simpleName, ErrorSeverity.DEFAULT_LEVEL, new Runnable() {
            @Override
            public void run() {
                // networkType is set first, because hasBackgroundAccess() reads it below.
                networkType = eventBus.getName();
                loadDeviceIds();
                loadAppState();
                // Always overwrites createdAt with the provider timestamp and reports whether it
                // changed.
                boolean locationChanged = updateTimestamp(locationProvider.getTimestampMillis());
                boolean backgroundAccess = hasBackgroundAccess();
                // Also updates appVersion and location.
                boolean sessionChanged = refreshSessionState();
                // Codes are added in the order 1, 2, 3, 0. The same list order ends up in codes.
                List<Integer> events = new ArrayList<>();
                if (backgroundAccess) {
                    events.add(1);
                    stateStore.setLastAppOpenTimestamp(clockSource.getLastTimestamp());
                }
                // enabled is true here only when onUpdate() found no stored snapshot, or the
                // stored one was enabled.
                if (enabled) {
                    events.add(2);
                }
                if (locationChanged) {
                    events.add(3);
                }
                if (sessionChanged) {
                    events.add(0);
                }
                if (events.size() > 0) {
                    recordEvents(events.toArray(new Integer[0]));
                } else {
                    collectSignals();
                    stateStore.setCurrentEvent(buildSignals());
                }
                // Clears the one-shot flag after it has been recorded, and persists it so a
                // restart does not raise code 2 again.
                if (enabled) {
                    enabled = false;
                    stateStore.setCurrentEvent(buildSignals());
                }
            }
        });
    }

    /**
     * Only the first active item supplies wifi fields. When none is active, the previous ssid,
     * bssid and signalStrength stay in place.
     */
    public void applySignalBatch(SignalBatch batch) {
        diskFree = batch.getTimestamp();
        ScanResultInfo item = pickFirstActive(batch.getItems());
        if (item != null) {
            ssid = item.getSsid();
            bssid = item.getBssid();
            signalStrength = item.getSignalStrength();
        }
    }

    /**
     * A null window leaves the five location fields unchanged. The two flags are always
     * overwritten.
     */
    public void applySessionConfig(SessionConfig config) {
        gpsEnabled = config.isEnabled();
        wifiConnected = config.isWifiConnected();
        if (config.getWindow() != null) {
            LocationSnapshot loc = config.getWindow();
            longitude = loc.getLongitude();
            accuracy = (double) loc.getAccuracy();
            speed = loc.getSpeed();
            heading = loc.getHeading();
            timezone = loc.getTimezone();
        }
    }

    /**
     * A null signal list or an empty one leaves the cell fields unchanged.
     */
    public void applyTimedSignals(TimedSignals timed) {
        if (timed.getSignals() != null) {
            CellInfoSnapshot cell = pickNewestSession(timed.getSignals());
            if (cell != null) {
                memoryMb = cell.getCellId();
                cpuCores = cell.getMcc();
                networkCode = cell.getMnc();
            }
        }
    }

    /**
     * Refreshes all fields, copies the given codes into a mutable list, adds 7 when the legacy
     * poll is due, and then sends.
     */
    public void recordEvents(Integer... events) {
        refreshStateFlags();
        // Copied into a fresh ArrayList because the varargs-backed list is fixed-size and
        // codes.add(7) would throw.
        codes = new ArrayList<>(Arrays.asList(events));
        if (isPollDue()) {
            // The stamp is taken in the same step, so code 7 is added at most once per 7-day
            // interval.
            codes.add(7);
            stateStore.setLastLegacyRegistrationTimestamp(clockSource.getLastTimestamp());
        }
        resetCollectionState();
    }

    /**
     * Always stores the new value. Returns true when it differs from the previous createdAt under
     * SetUtils.isEqual.
     */
    public boolean updateTimestamp(Long timestamp) {
        boolean changed = !SetUtils.isEqual(timestamp, createdAt);
        createdAt = timestamp;
        return changed;
    }

    /**
     * Code 8 is due when the change trigger is on and nothing was sent yet, or the current fields
     * differ from the last sent event.
     */
    public boolean shouldCollectSensors() {
        if (configStore.getBoolean(ConfigKeys.KEY_CHANGE_TRIGGER, true)) {
            DeviceSignals3 lastSent = stateStore.getLastSentEvent();
            // buildSignals() reflects the fields just refreshed by refreshStateFlags() in
            // collectSignals().
            return lastSent == null || !lastSent.isSameAs(buildSignals());
        }
        return false;
    }

    public void loadSnapshot() {
        // Overwrites createdAt, so callers comparing timestamps must do so before this runs.
        ClockSnapshot snapshot = locationProvider.captureSnapshot(false);
        createdAt = snapshot.getTimestamp();
        DeviceReport2 report = snapshot.getReport();
        InstallSource installSource = report.getInstallSource();
        // Without an install source, screenDensity, cacheKey and sdkVersion keep their previous
        // values.
        if (installSource != null) {
            screenDensity = installSource.getPackageSource();
            cacheKey = installSource.getInitiatingPackage();
            sdkVersion = installSource.getInstallingPackage();
        }
        deviceModel = report.getDeviceModel();
        locale = report.getLocale();
        charging = report.getCharging();
        vpnActive = report.getVpnActive();
        carrier = report.getCarrier();
        manufacturer = report.getManufacturer();
        brand = report.getBrand();
        osVersion = report.getOsVersion();
        ipAddress = report.getIpAddress();
        userAgent = report.getUserAgent();
        sessionToken = report.getSessionToken();
        packageName = report.getPackageName();
        signature = report.getSignature();
        appName = report.getAppName();
        deviceId = report.getDeviceId();
        hardwareId = report.getHardwareId();
        serial = report.getSerial();
        alerts = report.getAlerts();
        events = report.getEvents();
        warnings = report.getWarnings();
        flags = report.getFlags();
        hashes = report.getHashes();
        apps = report.getApps();
        sensors = report.getSensors();
        trail = report.getTrail();
        referrer = report.getReferrer();
        records = report.getRecords();
        rules = report.getRules();
        notes = report.getNotes();
        extras = report.getExtras();
        consent = report.getConsent();
        ipAddresses = report.getIpAddresses();
        sources = report.getSources();
        trackingId = report.getTrackingId();
        jailbroken = report.getJailbroken();
        categories = report.getCategories();
        entries = report.getEntries();
        features = report.getFeatures();
        hosts = report.getHosts();
        batches = report.getBatches();
        locationEnabled = report.getLocationEnabled();
        cohorts = report.getCohorts();
        tags = report.getTags();
        chain = report.getChain();
        active = report.getActive();
        flagged = report.getFlagged();
        hint = report.getHint();
        hwSerial = report.getHwSerial();
        sightings = report.getSightings();
        userId = report.getUserId();
        retryCount = report.getRetryCount();
        sdkBuild = report.getSdkBuild();
        region = report.getRegion();
        extraInfo = report.getExtraInfo();
        // After the first send, lastUpdated is no longer refreshed here.
        if (!sessionReset) {
            lastUpdated = report.getLastUpdated();
        }
        // Package scan results are read only when explicitly enabled. The default is false,
        // matching DEFAULT_PACKAGE_SCAN.
        if (configStore.getBoolean(ConfigKeys.KEY_PACKAGE_SCAN, false)) {
            geofences = sensorMonitor.getResults();
        }
    }

    /**
     * Returns the first active item in iteration order, or null if there is none or the collection
     * is empty.
     */
    public ScanResultInfo pickFirstActive(Collection<ScanResultInfo> items) {
        for (ScanResultInfo item : items) {
            if (item.isActive()) return item;
        }
        return null;
    }

    /**
     * Restores fields from the stored current event and then subscribes. Restoring first means the
     * first callback sees the stored values.
     */
    @Override
    public void onUpdate() {
        // With no stored event, enabled stays true, so the next onStop() records code 2.
        enabled = true;
        DeviceSignals3 signals = stateStore.getCurrentEvent();
        if (signals != null) {
            enabled = signals.getEnabled();
            id = signals.getId();
            countryCode = signals.getCountryCode();
            appVersion = signals.getAppVersion();
            networkType = signals.getNetworkType();
            country = signals.getCountry();
            uptime = signals.getUptime();
            longitude = signals.getGpsLongitude();
            accuracy = signals.getAccuracy();
            speed = signals.getSpeed();
            heading = signals.getHeading();
            timezone = signals.getTimezone();
            wifiConnected = signals.getWifiConnected();
            gpsEnabled = signals.getGpsEnabled();
            ssid = signals.getSsid();
            bssid = signals.getBssid();
            signalStrength = signals.getSignalStrength();
            diskFree = signals.getDiskFree();
            memoryMb = signals.getMemoryMb();
            cpuCores = signals.getCpuCores();
            networkCode = signals.getNetworkCode();
            screenWidth = signals.getScreenWidth();
            latitude = signals.getLatitude();
            screenHeight = signals.getScreenHeight();
            hooked = signals.getHooked();
            batteryLevel = signals.getBatteryLevel();
            installer = signals.getInstaller();
            debuggable = signals.getDebuggable();
            createdAt = signals.getCreatedAt();
            rooted = signals.getRooted();
            emulator = signals.getEmulator();
            permissions = signals.getPermissions();
            keywords = signals.getKeywords();
            labels = signals.getLabels();
            lastPing = signals.getLastPing();
            codes = signals.getCodes();
            location = signals.getLocation();
            mockLocation = signals.getMockLocation();
            firstSeen = signals.getFirstSeen();
            startTime = signals.getStartTime();
            sdkVersion = signals.getSdkVersion();
            deviceModel = signals.getDeviceModel();
            locale = signals.getLocale();
            charging = signals.getCharging();
            vpnActive = signals.getVpnActive();
            carrier = signals.getCarrier();
            manufacturer = signals.getManufacturer();
            brand = signals.getBrand();
            osVersion = signals.getOsVersion();
            ipAddress = signals.getIpAddress();
            userAgent = signals.getUserAgent();
            sessionToken = signals.getSessionToken();
            packageName = signals.getPackageName();
            signature = signals.getSignature();
            appName = signals.getAppName();
            deviceId = signals.getDeviceId();
            hardwareId = signals.getHardwareId();
            serial = signals.getSerial();
            alerts = signals.getAlerts();
            events = signals.getEvents();
            warnings = signals.getWarnings();
            flags = signals.getFlags();
            hashes = signals.getHashes();
            apps = signals.getApps();
            sensors = signals.getSensors();
            trail = signals.getTrail();
            referrer = signals.getReferrer();
            records = signals.getRecords();
            rules = signals.getRules();
            notes = signals.getNotes();
            extras = signals.getExtras();
            consent = signals.getConsent();
            ipAddresses = signals.getIpAddresses();
            sources = signals.getSources();
            trackingId = signals.getTrackingId();
            jailbroken = signals.getJailbroken();
            categories = signals.getCategories();
            entries = signals.getEntries();
            features = signals.getFeatures();
            hosts = signals.getHosts();
            screenDensity = signals.getScreenDensity();
            batches = signals.getBatches();
            locationEnabled = signals.getLocationEnabled();
            cohorts = signals.getCohorts();
            tags = signals.getTags();
            chain = signals.getChain();
            osBuild = signals.getOsBuild();
            eventTime = signals.getEventTime();
            timeOffset = signals.getTimeOffset();
            totalBytes = signals.getTotalBytes();
            networkName = signals.getNetworkName();
            cacheKey = signals.getCacheKey();
            active = signals.getActive();
            flagged = signals.getFlagged();
            hint = signals.getHint();
            hwSerial = signals.getHwSerial();
            sightings = signals.getSightings();
            geofences = signals.getGeofences();
            lastSeen = signals.getLastSeen();
            lastUpdated = signals.getLastUpdated();
            lastActive = signals.getLastActive();
            userId = signals.getUserId();
            retryCount = signals.getRetryCount();
            sdkBuild = signals.getSdkBuild();
            sessionStart = signals.getSessionStart();
            region = signals.getRegion();
            extraInfo = signals.getExtraInfo();
            payloads = signals.getPayloads();
        }
        // Each register pairs with an unregister in onStart(), using the same event class.
        sessionStore.register(WrappedConfig.class, onDeviceChangeListener);
        sessionStore.register(StringValue2.class, onNetworkChangeListener);
        sessionStore.register(ResultHolder4.class, onLocationChangeListener);
        sessionStore.register(ConnectivityEvent.class, onAppStateChangeListener);
        sessionStore.register(NoOpSignal.class, onBluetoothChangeListener);
        sessionStore.register(SessionEvent.class, onSensorChangeListener);
    }

    /**
     * A null payload leaves installer, osBuild and debuggable unchanged.
     */
    public void loadBatteryInfo() {
        EventPayload4 payload = appStateProvider.getType();
        if (payload != null) {
            installer = payload.getInstaller();
            osBuild = payload.getOsBuild();
            if (payload.getDebuggableFlag() != null) {
                // Any non-null flag other than exactly "0" counts as true.
                debuggable = !payload.getDebuggableFlag().equals("0");
            }
        }
    }

    /**
     * Builds an immutable-style snapshot of every field. It is used for persistence, for sending,
     * and for the change comparison in shouldCollectSensors().
     */
    public DeviceSignals3 buildSignals() {
        return new DeviceSignals3.Builder()
                .setEnabled(enabled)
                .setNetworkType(networkType)
                .setId(id)
                .setCountryCode(countryCode)
                .setDeviceModel(deviceModel)
                .setLocale(locale)
                .setAppVersion(appVersion)
                .setRooted(rooted)
                .setEmulator(emulator)
                .setCarrier(carrier)
                .setManufacturer(manufacturer)
                .setBrand(brand)
                .setOsVersion(osVersion)
                .setCreatedAt(createdAt)
                .setSdkVersion(sdkVersion)
                .setBatteryLevel(batteryLevel)
                .setInstaller(installer)
                .setDebuggable(debuggable)
                .setCharging(charging)
                .setVpnActive(vpnActive)
                .setScreenWidth(screenWidth)
                .setLatitude(latitude)
                .setScreenHeight(screenHeight)
                .setHooked(hooked)
                .setIpAddress(ipAddress)
                .setUserAgent(userAgent)
                .setSessionToken(sessionToken)
                .setPackageName(packageName)
                .setSignature(signature)
                .setAppName(appName)
                .setDeviceId(deviceId)
                .setHardwareId(hardwareId)
                .setSerial(serial)
                .setCountry(country)
                .setUptime(uptime)
                .setLongitude(longitude)
                .setAccuracy(accuracy)
                .setSpeed(speed)
                .setHeading(heading)
                .setTimezone(timezone)
                .setWifiConnected(wifiConnected)
                .setGpsEnabled(gpsEnabled)
                .setSsid(ssid)
                .setBssid(bssid)
                .setSignalStrength(signalStrength)
                .setDiskFree(diskFree)
                .setMemoryMb(memoryMb)
                .setCpuCores(cpuCores)
                .setNetworkCode(networkCode)
                .setPermissions(permissions)
                .setKeywords(keywords)
                .setLabels(labels)
                .setLastPing(lastPing)
                .setCodes(codes)
                .setLocation(location)
                .setMockLocation(mockLocation)
                .setFirstSeen(firstSeen)
                .setStartTime(startTime)
                .setAlerts(alerts)
                .setEvents(events)
                .setWarnings(warnings)
                .setFlags(flags)
                .setHashes(hashes)
                .setApps(apps)
                .setSensors(sensors)
                .setTrail(trail)
                .setReferrer(referrer)
                .setRecords(records)
                .setRules(rules)
                .setNotes(notes)
                .setExtras(extras)
                .setConsent(consent)
                .setIpAddresses(ipAddresses)
                .setSources(sources)
                .setTrackingId(trackingId)
                .setJailbroken(jailbroken)
                .setCategories(categories)
                .setEntries(entries)
                .setFeatures(features)
                .setHosts(hosts)
                .setScreenDensity(screenDensity)
                .setBatches(batches)
                .setLocationEnabled(locationEnabled)
                .setCohorts(cohorts)
                .setTags(tags)
                .setChain(chain)
                .setOsBuild(osBuild)
                .setEventTime(eventTime)
                .setTimeOffset(timeOffset)
                .setTotalBytes(totalBytes)
                .setNetworkName(networkName)
                .setCacheKey(cacheKey)
                .setActive(active)
                .setFlagged(flagged)
                .setHint(hint)
                .setHwSerial(hwSerial)
                .setSightings(sightings)
                .setGeofences(geofences)
                .setLastUpdated(lastUpdated)
                .setLastSeen(lastSeen)
                .setLastActive(lastActive)
                .setUserId(userId)
                .setRetryCount(retryCount)
                .setSdkBuild(sdkBuild)
                .setSessionStart(sessionStart)
                .setRegion(region)
                .setExtraInfo(extraInfo)
                .setPayloads(payloads)
                .build();
    }

    public void loadTimestamp() {
        lastSeen = bootMonitor.getTime();
    }

    public void loadWifiInfo() {
        mockLocation = wifiMonitor.isActive();
    }

    /**
     * Refreshes fields first so the change check compares current values. If no code applies,
     * nothing is recorded and nothing is saved.
     */
    public void collectSignals() {
        refreshStateFlags();
        List<Integer> events = new ArrayList<>();
        if (shouldCollectSensors()) {
            events.add(8);
        }
        // Code 6 comes from the 8-hour interval since the last send.
        if (isScanDue()) {
            events.add(6);
        }
        if (events.size() > 0) {
            recordEvents(events.toArray(new Integer[0]));
        }
    }

    public void loadKeyVersion() {
        KeyVersion keyVersion = osInfoProvider.getKeyVersion();
        // A null key version leaves batteryLevel unchanged.
        if (keyVersion != null) {
            batteryLevel = keyVersion.getVersion();
        }
    }

    /**
     * Both fields are overwritten on every call, including with null.
     */
    public void loadAppState() {
        DeviceReport report = installInfoProvider.getDeviceReport();
        permissions = report.getPermissions() != null ? new ArrayList<>(report.getPermissions()) : null;
        payloads = report.getPayloads();
    }

    /**
     * keywords lists only the runtime location, activity and bluetooth permissions that were
     * denied. The background and bluetooth ones are checked only where DeviceSupport reports that
     * the platform has them.
     */
    public void loadPermissionState() {
        boolean coarseLocationGranted = permissionChecker.hasCoarseLocation();
        boolean fineLocationGranted = permissionChecker.hasFineLocation();
        boolean backgroundLocationGranted = permissionChecker.hasBackgroundLocation();
        boolean activityRecognitionGranted = permissionChecker.hasActivityRecognition();
        boolean bluetoothConnectGranted = permissionChecker.hasBluetoothConnect();
        boolean bluetoothScanGranted = permissionChecker.hasBluetoothScan();
        ArrayList<String> missing = new ArrayList<>();
        if (!coarseLocationGranted) {
            missing.add("android.permission.ACCESS_COARSE_LOCATION");
        }
        if (!fineLocationGranted) {
            missing.add("android.permission.ACCESS_FINE_LOCATION");
        }
        if (DeviceSupport.supportsBackgroundLocationPermission()) {
            if (!backgroundLocationGranted) {
                missing.add("android.permission.ACCESS_BACKGROUND_LOCATION");
            }
            if (!activityRecognitionGranted) {
                missing.add("android.permission.ACTIVITY_RECOGNITION");
            }
        }
        if (DeviceSupport.supportsBluetoothPermissions()) {
            if (!bluetoothConnectGranted) {
                missing.add("android.permission.BLUETOOTH_CONNECT");
            }
            if (!bluetoothScanGranted) {
                missing.add("android.permission.BLUETOOTH_SCAN");
            }
        }
        keywords = missing;
        // labels uses the broader requiredPermissions list and can be null, while keywords is
        // never null.
        labels = missingPermissions();
        rooted = batteryMonitor.isLocationEnabled();
        emulator = networkMonitor.isWifiEnabled();
    }

    public void loadAccountId() {
        // activityMonitor.provide() must not return null here.
        sessionStart = activityMonitor.provide().getLocation();
    }

    public void loadDeviceIds() {
        id = deviceInfoSource.getAppName();
        countryCode = deviceInfoSource.getAndroidId();
        firstSeen = deviceInfoSource.getFirstInstallTime();
        startTime = deviceInfoSource.getLastUpdateTime();
        PackageSnapshot pkg = deviceInfoSource.getMainComponent();
        // Without a main component, networkName and totalBytes keep their previous values.
        if (pkg != null) {
            networkName = pkg.getVersionName();
            totalBytes = pkg.getFirstInstallTime();
        }
    }

    public static class Builder {

        private Context context;
        private ModuleProvider connectivityMonitor;
        private ContextProvider deviceIdProvider;
        private SnapshotProvider2 locationProvider;
        private ScanController wifiMonitor;
        private PackageScanner2 sensorMonitor;
        private ValueSupplier activityMonitor;
        private DeviceSignals networkMonitor;
        private AppEnvironment deviceInfoSource;
        private SessionManager bluetoothMonitor;
        private ExceptionReporter eventBus;
        private DeviceInfoProvider installInfoProvider;
        private LocationService3 batteryMonitor;
        private TimeAnchorListener bootMonitor;
        private DeviceSignals4 permissionChecker;
        private KeyVersionProvider osInfoProvider;
        private Logger logger;
        private TimestampStore clockSource;
        private IdentityProvider appStateProvider;
        private SettingsStore configStore;
        private EventBus3 sessionStore;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setEventBus(ExceptionReporter eventBus) {
            this.eventBus = eventBus;
            return this;
        }

        public Builder setActivityMonitor(ValueSupplier activityMonitor) {
            this.activityMonitor = activityMonitor;
            return this;
        }

        public Builder setClockSource(TimestampStore clockSource) {
            this.clockSource = clockSource;
            return this;
        }

        public Builder setNetworkMonitor(DeviceSignals networkMonitor) {
            this.networkMonitor = networkMonitor;
            return this;
        }

        public Builder setDeviceInfoSource(AppEnvironment deviceInfoSource) {
            this.deviceInfoSource = deviceInfoSource;
            return this;
        }

        public Builder setConnectivityMonitor(ModuleProvider connectivityMonitor) {
            this.connectivityMonitor = connectivityMonitor;
            return this;
        }

        public Builder setDeviceIdProvider(ContextProvider deviceIdProvider) {
            this.deviceIdProvider = deviceIdProvider;
            return this;
        }

        public Builder setLocationProvider(SnapshotProvider2 locationProvider) {
            this.locationProvider = locationProvider;
            return this;
        }

        public Builder setWifiMonitor(ScanController wifiMonitor) {
            this.wifiMonitor = wifiMonitor;
            return this;
        }

        public Builder setSensorMonitor(PackageScanner2 sensorMonitor) {
            this.sensorMonitor = sensorMonitor;
            return this;
        }

        public Builder setConfigStore(SettingsStore configStore) {
            this.configStore = configStore;
            return this;
        }

        public Builder setBluetoothMonitor(SessionManager bluetoothMonitor) {
            this.bluetoothMonitor = bluetoothMonitor;
            return this;
        }

        public Builder setAppStateProvider(IdentityProvider appStateProvider) {
            this.appStateProvider = appStateProvider;
            return this;
        }

        public Builder setLogger(Logger logger) {
            this.logger = logger;
            return this;
        }

        public Builder setInstallInfoProvider(DeviceInfoProvider installInfoProvider) {
            this.installInfoProvider = installInfoProvider;
            return this;
        }

        public Builder setBatteryMonitor(LocationService3 batteryMonitor) {
            this.batteryMonitor = batteryMonitor;
            return this;
        }

        public Builder setPermissionChecker(DeviceSignals4 permissionChecker) {
            this.permissionChecker = permissionChecker;
            return this;
        }

        public Builder setOsInfoProvider(KeyVersionProvider osInfoProvider) {
            this.osInfoProvider = osInfoProvider;
            return this;
        }

        public Builder setBootMonitor(TimeAnchorListener bootMonitor) {
            this.bootMonitor = bootMonitor;
            return this;
        }

        public Builder setSessionStore(EventBus3 sessionStore) {
            this.sessionStore = sessionStore;
            return this;
        }

        // The names CoreComponents configures the builder by; each sets the same field as the
        // setter it calls.
        public Builder setEventBus(EventBus3 value) {
            return setSessionStore(value);
        }

        public Builder setAppEnvironment(AppEnvironment value) {
            return setDeviceInfoSource(value);
        }

        public Builder setDeviceStorage(LocationService3 value) {
            return setBatteryMonitor(value);
        }

        public Builder setDeviceSignals(DeviceSignals value) {
            return setNetworkMonitor(value);
        }

        public Builder setSensorCollector(SnapshotProvider2 value) {
            return setLocationProvider(value);
        }

        public Builder setWallpaperCollector(KeyVersionProvider value) {
            return setOsInfoProvider(value);
        }

        public Builder setSettingsSignals(IdentityProvider value) {
            return setAppStateProvider(value);
        }

        public Builder setBattery(ModuleProvider value) {
            return setConnectivityMonitor(value);
        }

        public Builder setDeviceInfo(DeviceInfoProvider value) {
            return setInstallInfoProvider(value);
        }

        public Builder setRequester(DeviceSignals4 value) {
            return setPermissionChecker(value);
        }

        public Builder setClock(TimestampStore value) {
            return setClockSource(value);
        }

        public Builder setSettings(SettingsStore value) {
            return setConfigStore(value);
        }

        public Builder setExceptionReporter(ExceptionReporter value) {
            return setEventBus(value);
        }

        public Builder setScanController(ScanController value) {
            return setWifiMonitor(value);
        }

        public Builder setLocationSource(SessionManager value) {
            return setBluetoothMonitor(value);
        }

        public Builder setSignalCollector(ContextProvider value) {
            return setDeviceIdProvider(value);
        }

        public Builder setScanner(PackageScanner2 value) {
            return setSensorMonitor(value);
        }

        public Builder setTaskScheduler(TimeAnchorListener value) {
            return setBootMonitor(value);
        }

        public Builder setStorageInfo(ValueSupplier value) {
            return setActivityMonitor(value);
        }

        /**
         * Every collaborator, including context and logger, must be set. The collector assumes
         * none of them is null.
         */
        public DeviceInfoCollector3 build() {
            DeviceSupport.requireNonNull((Object) context);
            DeviceSupport.requireNonNull(sessionStore);
            DeviceSupport.requireNonNull(deviceInfoSource);
            DeviceSupport.requireNonNull(batteryMonitor);
            DeviceSupport.requireNonNull(networkMonitor);
            DeviceSupport.requireNonNull(locationProvider);
            DeviceSupport.requireNonNull(osInfoProvider);
            DeviceSupport.requireNonNull(appStateProvider);
            DeviceSupport.requireNonNull(deviceIdProvider);
            DeviceSupport.requireNonNull(installInfoProvider);
            DeviceSupport.requireNonNull(permissionChecker);
            DeviceSupport.requireNonNull(logger);
            DeviceSupport.requireNonNull(clockSource);
            DeviceSupport.requireNonNull(configStore);
            DeviceSupport.requireNonNull(eventBus);
            DeviceSupport.requireNonNull(wifiMonitor);
            DeviceSupport.requireNonNull(bluetoothMonitor);
            DeviceSupport.requireNonNull(connectivityMonitor);
            DeviceSupport.requireNonNull(sensorMonitor);
            DeviceSupport.requireNonNull(bootMonitor);
            DeviceSupport.requireNonNull(activityMonitor);
            return new DeviceInfoCollector3(this);
        }
    }

}
