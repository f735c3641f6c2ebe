package com.alvotia.core;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.BaseBundle;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class LocationTracker2 extends LifecycleComponent implements LocationListener {

    private static final boolean ENABLED = true;
    private static final boolean DEBUG_LOGGING = false;

    public static final String TAG = LogTags.tagFor(LocationTracker2.class);

    public static final long TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(15);
    public static final long MIN_DISTANCE_METERS = 200;
    public static final long STALE_AFTER_MILLIS = TimeUnit.MINUTES.toMillis(5);

    private static final long FRESH_WINDOW_MILLIS = TimeUnit.SECONDS.toMillis(2);
    private static final long RECENT_WINDOW_MILLIS = TimeUnit.MINUTES.toMillis(2);

    private DeadlineTimer activeRequest;
    public boolean requestInFlight;
    public RuleConfig lastResult;
    public Set<ObservableEventBinding<RuleConfig>> pendingListeners;

    private final TimestampStore clock;

    private final SettingsStore config;

    public LocationService3 locationSource;

    public ObservableEventBinding<TypedListener> locationEventListener;
    public ObservableEventBinding<LabelledBundle> cachedLocationListener;

    private final DeviceSignals4 locationFilter;

    public LocationHistory locationHistory;

    public LocationRequester locationUpdater;

    public LocationRequester.LocationListener2 updateCallback;

    public LocationTracker2(LocationTrackerBuilder builder) {
        super(builder.settings);
        AppContext.setAppContext(builder.context);

        this.pendingListeners = new HashSet<>();
        this.clock = builder.clock;
        this.config = builder.config;
        this.locationSource = builder.locationSource;
        this.locationFilter = builder.locationFilter;
        this.locationEventListener = new ObservableEventBinding<>(
                new BaseEventHandler<TypedListener>(this) {
                    @Override
                    public void handleEvent(TypedListener typedListener) {
                        requestLocation(typedListener.getListener(), typedListener.getType());
                    }
                });

        this.cachedLocationListener = new ObservableEventBinding<>(
                new BaseEventHandler<LabelledBundle>(this) {
                    @Override
                    public void handleEvent(LabelledBundle bundle) {
                        if (Constants.OpaqueTokens.opaqueTokenC().equals(bundle.getLabel())) {
                            handleCachedLocation(bundle);
                        }
                    }
                });
        this.locationHistory = new LocationHistory();

        this.locationUpdater = new LocationRequester(AppContext.getAppContext(), this.config);
        this.updateCallback = new LocationRequester.LocationListener2() {
            @Override
            public void onLocation(android.location.Location location) {
                onLocationChanged(location);
            }

            @Override
            public void onError(SdkError status) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        requestInFlight = false;
                        failPendingRequests(status);
                    }
                });
            }
        };
    }

    @Override
    public void registerSubscriptions() {
        super.registerSubscriptions();
        EventDispatcher.subscribe(TypedListener.class, this.locationEventListener);
        EventDispatcher.subscribe(LabelledBundle.class, this.cachedLocationListener);

        if (locationSource.isGpsEnabled()) {
            this.lastResult = buildFreshResult();
        }

        locationUpdater.setListener(updateCallback);
        locationUpdater.start(EventDispatcher.forComponent(getComponentName()));
    }

    /**
     * Builds a location rule config from the best available last known location if it is usable
     * (recent, valid, not mocked and not a duplicate). Returns null when there is no suitable cached location.
     */
    private RuleConfig buildFreshResult() {
        final Location cached = getBestLastLocation();
        final boolean isMock = locationFilter.isMockLocation(cached);
        if (cached == null
                || locationHistory.isDuplicate(cached)
                || !locationFilter.isLocationStale(cached)
                || isMock
                || !isRecentLocation(cached)) {
            return null;
        }
        locationHistory.add(cached);
        return new RuleConfig.RuleConfigBuilder()
                .withRules(LocationSnapshot.fromLocation(cached))
                .withEnabled(false)
                .withLogging(false)
                .withStrict(locationFilter.isScreenOn())
                .build();
    }

    @Override
    public void onPause() {
        locationSource.removeUpdates(this);
    }

    @Override
    public void onStart() {
        if (this.locationSource.isGpsEnabled()) {
            locationSource.requestUpdates(LocationManager.PASSIVE_PROVIDER, STALE_AFTER_MILLIS,
                    MIN_DISTANCE_METERS, this, EventDispatcher.forComponent(getComponentName()).getLooper());
        }

        if (this.lastResult != null) {
            postIfActive(this.lastResult);
        }
    }

    @Override
    public void onReady() {
        pendingListeners.clear();

        if (activeRequest != null) {
            activeRequest.cancel();
        }

        locationSource.removeUpdates(this);
        locationUpdater.cancelRequest();
        EventDispatcher.unsubscribe(TypedListener.class, this.locationEventListener);
        EventDispatcher.unsubscribe(LabelledBundle.class, this.cachedLocationListener);

        this.requestInFlight = false;
        this.lastResult = null;

        unregisterSubscriptions();
    }

    public void onProviderDisabled(String provider) {
    }

    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    public void onProviderEnabled(String provider) {
        if (this.lastResult == null) {
            this.lastResult = buildFreshResult();
            if (needsNewLocation()) {
                requestLocation(null, 1);
            } else {
                postIfActive(this.lastResult);
            }
        }
    }

    private boolean isRecentLocation(Location location) {
        return clock.getTimestamp() - location.getTime() <= RECENT_WINDOW_MILLIS;
    }

    @Override
    public void onLocationChanged(final Location location) {
        runIfStarted(new Runnable() {
            @Override
            public void run() {
                if (activeRequest != null) {
                    activeRequest.cancel();
                }
                if (locationHistory.isDuplicate(location)) {
                    SdkError info = SdkError.systemPolicy(8);
                    dispatchIfActive(info, new HashSet<>(pendingListeners));
                } else {
                    if (locationFilter.isLocationStale(location)) {
                        boolean startedByUs = requestInFlight;
                        requestInFlight = false;
                        if (location != null) {
                            locationHistory.add(new Location(location));
                            boolean isMock = locationFilter.isMockLocation(location);
                            lastResult = new RuleConfig.RuleConfigBuilder()
                                    .withRules(LocationSnapshot.fromLocation(location))
                                    .withEnabled(startedByUs)
                                    .withLogging(isMock)
                                    .withStrict(locationFilter.isScreenOn())
                                    .build();
                            postToSubscribersIfActive(lastResult, new HashSet<>(pendingListeners));
                        } else {
                            SdkError info = SdkError.systemService(8);
                            dispatchIfActive(info, new HashSet<>(pendingListeners));
                        }
                        pendingListeners.clear();
                        return;
                    }
                    SdkError info = SdkError.systemService(8);
                    dispatchIfActive(info, new HashSet<>(pendingListeners));
                }
                pendingListeners.clear();
                requestInFlight = false;
            }
        });
    }

    public boolean needsNewLocation() {
        RuleConfig cached = this.lastResult;
        if (cached != null) {
            LocationSnapshot cachedLocation = cached.getRules();
            final long now = clock.getTimestamp();
            return cachedLocation == null || now - cachedLocation.getTime() > FRESH_WINDOW_MILLIS;
        }
        return true;
    }

    private Location getBestLastLocation() {
        final Location gpsLoc = locationSource.getLastLocation(LocationManager.GPS_PROVIDER);
        final Location netLoc = locationSource.getLastLocation(LocationManager.NETWORK_PROVIDER);
        if (gpsLoc != null && netLoc != null) {
            long timeDiff = gpsLoc.getTime() - netLoc.getTime();
            if (Math.abs(timeDiff) > RECENT_WINDOW_MILLIS) {
                return timeDiff > 0 ? gpsLoc : netLoc;
            } else {
                return gpsLoc.getAccuracy() < netLoc.getAccuracy() ? gpsLoc : netLoc;
            }
        } else if (gpsLoc != null) {
            return gpsLoc;
        } else {
            return netLoc;
        }
    }

    private void handleCachedLocation(@NonNull LabelledBundle cachedLocation) {
        BaseBundle bundle = cachedLocation.getExtras();
        if (bundle != null) {
            onLocationChanged((Location) bundle.get("location"));
        }
    }

    private void failPendingRequests(SdkError error) {
        if (activeRequest != null) {
            activeRequest.cancel();
        }

        dispatchIfActive(error, new HashSet<>(pendingListeners));
        pendingListeners.clear();
    }

    public long getUpdateIntervalMillis() {
        return this.config.getLong(
                EncodedStrings5.encodedString103,
                TIMEOUT_MILLIS);
    }

    private boolean isGpsProviderEnabled() {
        return this.config.getBoolean(
                EncodedStrings5.encodedString104,
                false);
    }

    private boolean isNetworkProviderEnabled() {
        return this.config.getBoolean(
                EncodedStrings5.encodedString105,
                true);
    }

    private void requestLocation(ObservableEventBinding<RuleConfig> listener, int strategy) {
        if (!needsNewLocation()) {
            if (listener != null) {
                postToSubscribersIfActive(this.lastResult, Collections.singletonList(listener));
            }
            return;
        }
        if (listener != null) {
            pendingListeners.add(listener);
        }
        if (requestInFlight) {
            return;
        }
        // Strategy 1 actively asks for a new fix; any other strategy only checks that location is enabled
        if (strategy == 1) {
            final TimedTask timeoutTask = new TimedTask() {
                @Override
                public void execute() {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            requestInFlight = false;
                            SdkError error = SdkError.timeout(8);
                            failPendingRequests(error);
                        }
                    });
                }
            };
            if (locationUpdater.isAvailable() && locationSource.isLocationEnabled()) {
                locationUpdater.requestLocation();
                requestInFlight = true;
                activeRequest = new DeadlineTimer(EventDispatcher.forComponent(getComponentName()), timeoutTask);
                activeRequest.startAfter(getUpdateIntervalMillis());
                return;
            }
            if (locationSource.isLocationEnabled()) {
                boolean result = false;
                if (isGpsProviderEnabled()) {
                    result = locationSource.requestSingleUpdate(
                            LocationManager.GPS_PROVIDER,
                            this,
                            EventDispatcher.forComponent(getComponentName()).getLooper());
                }
                if (isNetworkProviderEnabled()) {
                    result |= locationSource.requestSingleUpdate(
                            LocationManager.NETWORK_PROVIDER,
                            this,
                            EventDispatcher.forComponent(getComponentName()).getLooper());
                }
                if (result) {
                    this.requestInFlight = true;
                    activeRequest = new DeadlineTimer(EventDispatcher.forComponent(getComponentName()), timeoutTask);
                    activeRequest.startAfter(getUpdateIntervalMillis());
                    return;
                }
            }
        } else if (locationSource.isLocationEnabled()) {
            return;
        }
        failPendingRequests(SdkError.serviceUnavailable(8));
    }

    public static class LocationTrackerBuilder {
        private final Context context;
        private final EventBus3 settings;
        private TimestampStore clock;
        private SettingsStore config;
        private LocationService3 locationSource;
        private DeviceSignals4 locationFilter;

        public LocationTrackerBuilder(Context context, EventBus3 parameters) {
            this.context = context;
            this.settings = parameters;
        }

        public LocationTrackerBuilder setClock(TimestampStore clock) {
            this.clock = clock;
            return this;
        }

        public LocationTrackerBuilder setConfig(SettingsStore config) {
            this.config = config;
            return this;
        }

        public LocationTrackerBuilder setLocationSource(LocationService3 locationSource) {
            this.locationSource = locationSource;
            return this;
        }

        public LocationTrackerBuilder setLocationFilter(DeviceSignals4 filter) {
            this.locationFilter = filter;
            return this;
        }

        public LocationTracker2 build() {
            return new LocationTracker2(this);
        }
    }
}
