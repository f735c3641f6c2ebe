/*
 * Reacts to visit, geofence, config, session and connectivity events from the event bus by posting
 * geofence configurations centered on the location a visit carries. A stationary visit leads to a
 * prediction geofence whose radius comes from settings and doubles on recalibration up to a cap. A
 * transit visit leads to a dwell geofence whose radius DistanceCalculator derives from the
 * previous and current samples. On the start, config, session and connectivity paths, a closed
 * canPredict/isTrackingAllowed gate posts the flag-2 config from sendClearEvent instead. Handlers
 * share currentPrediction, isRecalibrating, config, and the ratio and last visit held by
 * predictorState. registerSubscriptions and onReady add and remove the same five bus handlers,
 * while visitsSubscriber and locationSubscriber travel only inside posted events.
 */
package com.alvotia.core;

import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

public class VisitsPredictor extends LifecycleComponent {

    /**
     * Millisecond defaults are dwell 300000, expiry 86400000 and session 420000. Radii are in
     * meters, with 350 as the base prediction radius and 2800 as the default cap used by
     * computeRadius.
     */
    public static final boolean DEFAULT_PREDICTOR_ENABLED = true;
    public static final boolean DEFAULT_PREDICTION_ENABLED = false;
    public static final boolean DEFAULT_VISITS_ENABLED = false;
    public static final long DEFAULT_DWELL_MILLIS = TimeUnit.MINUTES.toMillis(5L);
    public static final long DEFAULT_EXPIRY_MILLIS = TimeUnit.DAYS.toMillis(1L);
    public static final int DEFAULT_SESSION_MILLIS = (int) TimeUnit.MINUTES.toMillis(7L);
    public static final int DEFAULT_RADIUS_METERS = 350;
    public static final int MAX_RADIUS_METERS = 2800;
    private static final String TAG = LogTags.tagFor(VisitsPredictor.class);
    private final ToggleState deviceState;
    private final SettingsStore settings;
    private final TimestampStore geofenceSource;
    private final ConsentManager2 activitySource;
    private final SessionBuffer predictorState;
    private final DeviceSignals4 locationStore;
    public SyncConfig config;
    public DistanceCalculator distanceCalculator;
    /**
     * Location the last prediction or dwell geofence was centered on; retryPrediction reuses it
     * and onReady clears it.
     */
    public LocationSnapshot currentPrediction;
    /**
     * Set by a type-2 geofence event while the last stored visit is stationary; computeRadius
     * reads it and predictVisit clears it right after.
     */
    public boolean isRecalibrating;
    public ObservableEventBinding<RuleSet> geofenceSubscriber;
    public ObservableEventBinding<NoOpMarkerB> trackingSubscriber;
    public ObservableEventBinding<WindowCheck> visitSubscriber;
    public ObservableEventBinding<CountedEntries> visitsSubscriber;
    public ObservableEventBinding<RuleConfig> locationSubscriber;
    public ObservableEventBinding<ConnectivityEvent> motionSubscriber;
    public ObservableEventBinding<BooleanEvent> sessionSubscriber;

    public VisitsPredictor(VisitsPredictorBuilder visitsPredictorBuilder) {
        super(VisitsPredictorBuilder.getDependencies(visitsPredictorBuilder));
        AppContext.setAppContext(VisitsPredictorBuilder.getContext(visitsPredictorBuilder));
        this.geofenceSource = VisitsPredictorBuilder.getGeofenceSource(visitsPredictorBuilder);
        this.activitySource = VisitsPredictorBuilder.getMotionSource(visitsPredictorBuilder);
        this.settings = VisitsPredictorBuilder.getSettings(visitsPredictorBuilder);
        this.predictorState = VisitsPredictorBuilder.getPredictorState(visitsPredictorBuilder);
        this.locationStore = VisitsPredictorBuilder.getLocationStore(visitsPredictorBuilder);
        this.deviceState = VisitsPredictorBuilder.getDeviceState(visitsPredictorBuilder);
        this.config = loadConfig();
        this.distanceCalculator = new DistanceCalculator(this.settings);
        // Both handlers do nothing; this binding is only attached as the signals of posted
        // geofence configs.
        this.visitsSubscriber = new ObservableEventBinding<>(new WeakListener<CountedEntries>(this) {

            @Override
            public void handleEvent(CountedEntries geofenceEvent) {
            }

            @Override
            public void handleEvent(SdkError error) {
            }
        });
        this.geofenceSubscriber = new ObservableEventBinding<>(new BaseEventHandler<RuleSet>(this) {

            @Override
            public void handleEvent(RuleSet eventData) {
                // Geofence events are dropped unless canPredict and isTrackingAllowed both hold.
                if (isPredictorEnabled(VisitsPredictor.this) && VisitsPredictor.this.isTrackingAllowed()) {
                    VisitsPredictor.handleGeofence(VisitsPredictor.this, eventData);
                    return;
                }
            }
        });
        this.locationSubscriber = new ObservableEventBinding<>(new ResponseHandler2(this) {

            // Receives the reply to the TypedListener that processVisit posts for a stationary
            // visit without a location; a reply with null rules is ignored, and so is any error.
            @Override
            public void onSuccess(RuleConfig geofencesResponse) {
                if (isPredictorEnabled(VisitsPredictor.this) && VisitsPredictor.this.isTrackingAllowed()) {
                    if (geofencesResponse.getRules() != null) {
                        VisitsPredictor.predictWithVisit(VisitsPredictor.this, geofencesResponse.getRules());

                    }
                }
            }

            @Override
            public void onError(SdkError error) {
            }
        });
        this.visitSubscriber = new ObservableEventBinding<>(new BaseEventHandler<WindowCheck>(this) {

            @Override
            public void handleEvent(WindowCheck eventData) {
                if (isPredictorEnabled(VisitsPredictor.this) && VisitsPredictor.this.isTrackingAllowed()) {
                    VisitsPredictor.handleVisit(VisitsPredictor.this, eventData);
                    return;
                }
            }
        });
        this.trackingSubscriber = new ObservableEventBinding<>(new BaseEventHandler<NoOpMarkerB>(this) {

            @Override
            public void handleEvent(NoOpMarkerB eventData) {
                // The handler is subscribed under ResultHolder.class, so the event is cast to read
                // the wrapped SyncConfig.
                VisitsPredictor.applyConfig(VisitsPredictor.this, ((ResultHolder) eventData).getWrapped());
            }
        });
        this.sessionSubscriber = new ObservableEventBinding<>(new BaseEventHandler<BooleanEvent>(this) {

            @Override
            public void handleEvent(BooleanEvent eventData) {
                // The boolean carried by the event is not read; every session event triggers a
                // refresh.
                VisitsPredictor.refresh(VisitsPredictor.this);
            }
        });
        this.motionSubscriber = new ObservableEventBinding<>(new BaseEventHandler<ConnectivityEvent>(this) {

            @Override
            public void handleEvent(ConnectivityEvent eventData) {
                // Only a connected event, with both gates open, reposts a flag-1 config; a
                // disconnect or a closed gate clears through onPause.
                if (VisitsPredictor.this.isTrackingAllowed() && isPredictorEnabled(VisitsPredictor.this) && eventData.isConnected()) {
                    DeviceSignalConfig deviceSignalConfig = new DeviceSignalConfig.Builder().setFlags(1).setPolicies(VisitsPredictor.this.geofenceSubscriber).build();
                    VisitsPredictor.handleEvent(VisitsPredictor.this, deviceSignalConfig);
                    return;
                }
                VisitsPredictor.this.onPause();
            }
        });
    }

    /**
     * Only forwards to the inherited postIfActive; no data is added to the event here.
     */
    private void enrichAndPost(Component event) {
        postIfActive(event);
    }

    private void refreshPrediction() {
        // Uses the same gate as onConfigChanged: a closed gate clears, and an open one re-predicts
        // at the last location.
        if (!canPredict() || !isTrackingAllowed()) {
            onPause();
        } else {
            retryPrediction();
        }

    }

    private boolean hasLocationPermission() {
        return locationStore.isBackground();
    }

    private void onGeofenceEvent(RuleSet ruleSet) {
        if (ruleSet == null) {
            return;
        }
        // The session event is posted before the last visit is checked, so it goes out even when
        // no visit is stored.
        enrichAndPost(new SessionEvent.Builder()
                .setLabel("geofence").setTimestampMillis(geofenceSource.getTimestamp()).setConfidence(Integer.valueOf(ruleSet.getType())).build());
        WindowCheck latestVisit = predictorState.getPayload();
        if (latestVisit == null) {
            return;
        }
        // Type 2 after a stationary visit arms recalibration, which makes the next predictVisit
        // double the stored radius.
        if (latestVisit.getBase().isStationary() && ruleSet.getType() == 2) {
            isRecalibrating = true;
        }
    }

    private void predictVisit(LocationSnapshot currentLocation) {
        // Without the prediction setting the call returns early and leaves currentPrediction and
        // the flag unchanged.
        if (!isPredictionEnabled()) {
            return;
        }
        this.currentPrediction = currentLocation;
        // computeRadius must run before the flag is reset, since it reads isRecalibrating; in the
        // other order the radius would never grow.
        float radius = computeRadius();
        this.isRecalibrating = false;
        ReadingStats predictorGeofence = createPredictorGeofence(this.currentPrediction.getLatitude(),
                this.currentPrediction.getLongitude(), radius, false);
        DeviceSignalConfig algoDeviceSignalConfig = new DeviceSignalConfig.Builder()
                .setFlags(1)
                .setSignals(visitsSubscriber)
                .setPolicies(geofenceSubscriber)
                .setEntries(Collections.singletonList(predictorGeofence))
                .build();
        enrichAndPost(algoDeviceSignalConfig);
    }

    private void onConfigChanged(SyncConfig config) {
        // An equal config is ignored, so a repeated delivery posts nothing.
        if (this.config.equals(config)) {
            return;
        }
        this.config = config;
        if (!canPredict() || !isTrackingAllowed()) {
            onPause();
        } else {
            retryPrediction();
        }

    }

    private void onLocationChanged(@NonNull LocationSample location, LocationSample previousLocation) {
        // Dwell geofences need the visits setting, and a sample without details is skipped.
        if (!isVisitsEnabled()) {
            return;
        }
        DeviceIdentity current = location.getDetails();
        if (current == null) {
            return;
        }
        // For the first sample previous is null, and it reaches calculate as null.
        DeviceIdentity previous = previousLocation != null ? previousLocation.getDetails() : null;

        PredictedGeofenceEvent predictedGeofenceEvent = distanceCalculator.calculate(previous, current);
        enrichAndPost(predictedGeofenceEvent);

        // The radius comes from the event just posted, so the posted event and the dwell geofence
        // carry the same value.
        double radius = predictedGeofenceEvent.getGeofenceRadius();
        // processVisit checks that the signature is present before calling here, so getSignature
        // is not null on that path.
        currentPrediction = current.getSignature().getWindow();
        ReadingStats predictorGeofence = createPredictorGeofence(this.currentPrediction.getLatitude(),
                this.currentPrediction.getLongitude(), radius, true);

        DeviceSignalConfig algoDeviceSignalConfig = new DeviceSignalConfig.Builder()
                .setFlags(1)
                .setSignals(visitsSubscriber)
                .setPolicies(geofenceSubscriber)
                .setEntries(Collections.singletonList(predictorGeofence))
                .build();
        enrichAndPost(algoDeviceSignalConfig);
    }

    /**
     * These static forwarders pass their arguments unchanged to the private methods; the anonymous
     * handlers call them with VisitsPredictor.this.
     */
    public static void applyConfig(VisitsPredictor visitsPredictor, SyncConfig storageConfig) {
        visitsPredictor.onConfigChanged(storageConfig);
    }

    public static void handleEvent(VisitsPredictor visitsPredictor, Component geofenceConfig) {
        visitsPredictor.enrichAndPost(geofenceConfig);
    }

    public static void predictWithVisit(VisitsPredictor visitsPredictor, LocationSnapshot location) {
        visitsPredictor.predictVisit(location);
    }

    public static void refresh(VisitsPredictor visitsPredictor) {
        visitsPredictor.refreshPrediction();
    }

    public static void handleGeofence(VisitsPredictor visitsPredictor, RuleSet ruleSet) {
        visitsPredictor.onGeofenceEvent(ruleSet);
    }

    public static void handleVisit(VisitsPredictor visitsPredictor, WindowCheck visit) {
        visitsPredictor.processVisit(visit);
    }

    private boolean isEmptyVisit(@NonNull WindowCheck visit) {
        LocationSample base = visit.getBase();
        // Empty means stationary with no details or no signature, so there is no location to
        // center a prediction on.
        return base.isStationary() && (base.getDetails() == null || base.getDetails().getSignature() == null);
    }

    private void processVisit(@NonNull WindowCheck visit) {
        if (isEmptyVisit(visit)) {
            // Asks for a location by posting a TypedListener around locationSubscriber, whose
            // onSuccess then calls predictVisit.
            enrichAndPost(TypedListener.of(locationSubscriber));
            return;
        }
        LocationSample base = visit.getBase();
        LocationSnapshot location = base.getDetails() != null && base.getDetails().getSignature() != null ? base.getDetails().getSignature().getWindow() : null;

        // Returns before clearing, so existing geofences stay when no location is available.
        if (location == null) {
            return;
        }
        // Existing geofences are cleared before a new one is posted; a stationary visit while
        // prediction is disabled ends with the clear only.
        sendClearEvent();
        if (base.isTransit()) {
            if (isVisitsEnabled()) {
                onLocationChanged(base, visit.getOverride());
            }
        } else if (base.isStationary() && isPredictionEnabled()) {
            predictVisit(location);
        }
    }

    public static boolean isPredictorEnabled(VisitsPredictor visitsPredictor) {
        return visitsPredictor.canPredict();
    }

    @NonNull
    private SyncConfig loadConfig() {
        // A null result falls back to a default SyncConfig, so config is non-null after
        // construction.
        SyncConfig config = SettingsState.buildFrom(settings);

        if (config == null) {
            return new SyncConfig();
        }


        return config;
    }

    private float computeRadius() {
        // Example with default settings: without recalibration the radius is 350. Recalibrating
        // after a stored 350 gives 700, then 1400, then 2800, and a stored 1600 would give 3200,
        // capped to 2800.
        int defaultRadius = settings.getInt(EncodedStrings5.encodedString144, DEFAULT_RADIUS_METERS);
        float radius = defaultRadius;
        if (isRecalibrating) {
            float previousRadius;
            float latestRadius = predictorState.getRatio();
            if (latestRadius > 0) {
                previousRadius = latestRadius * 2.0f;
            } else {
                // A stored ratio of 0 or less falls back to the default radius instead of
                // doubling.
                previousRadius = defaultRadius;
            }
            radius = Math.min(settings.getInt(EncodedStrings5.encodedString145, MAX_RADIUS_METERS), previousRadius);
        }

        // Stored even without recalibration, so the next doubling starts from the default radius
        // again.
        predictorState.setRatio(radius);
        return radius;
    }

    private void retryPrediction() {
        WindowCheck lastVisit = predictorState.getPayload();
        if (lastVisit == null) {
            return;
        }
        // Re-predicts only after a stationary visit and only if a location is remembered.
        if (lastVisit.getBase().isStationary()) {
            if (currentPrediction != null) {
                predictVisit(currentPrediction);
            }
        }
    }

    private void sendClearEvent() {
        DeviceSignalConfig algoDeviceSignalConfig = new DeviceSignalConfig.Builder().setFlags(2).setPolicies(geofenceSubscriber).build();
        enrichAndPost(algoDeviceSignalConfig);
    }

    private boolean canPredict() {
        // All three must hold; the setting defaults to true when unset.
        return settings.getBoolean(EncodedStrings5.encodedString143, true) && activitySource.isRemote() && hasLocationPermission();
    }

    @Override
    public void onReady() {
        // Undoes registerSubscriptions, then drops the remembered location and the recalibration
        // flag, so retryPrediction has nothing to reuse until a new visit arrives.
        eventBus.unsubscribe(WindowCheck.class, visitSubscriber);
        eventBus.unsubscribe(ResultHolder.class, trackingSubscriber);
        eventBus.unsubscribe(RuleSet.class, geofenceSubscriber);
        eventBus.unsubscribe(BooleanEvent.class, sessionSubscriber);
        eventBus.unsubscribe(ConnectivityEvent.class, motionSubscriber);
        this.currentPrediction = null;
        this.isRecalibrating = false;
        unregisterSubscriptions();
    }

    @Override
    public void registerSubscriptions() {
        super.registerSubscriptions();
        // trackingSubscriber is registered under ResultHolder.class, the type its handler casts
        // to; visitsSubscriber and locationSubscriber are not registered on the bus.
        eventBus.subscribe(ResultHolder.class, trackingSubscriber);
        eventBus.subscribe(WindowCheck.class, visitSubscriber);
        eventBus.subscribe(RuleSet.class, geofenceSubscriber);
        eventBus.subscribe(BooleanEvent.class, sessionSubscriber);
        eventBus.subscribe(ConnectivityEvent.class, motionSubscriber);
    }

    public ReadingStats createPredictorGeofence(double latitude, double longitude, double radius, boolean isUserInside) {
        // A plain prediction geofence uses 2 for count, errors and total; a dwell geofence uses 6
        // and also sets retries from the dwell setting.
        int range = 2;
        ReadingStats.Builder cellBuilder = ReadingStats.builder();
        if (isUserInside) {
            range = 6;
            // The long dwell setting is narrowed to int; the default gives 300000.
            cellBuilder.setRetries(Integer.valueOf((int) this.settings.getLong(EncodedStrings5.encodedString152, DEFAULT_DWELL_MILLIS)));
        }

        // Each kind reuses one fixed id, so a new geofence carries the same id as the previous one
        // of its kind.
        String id = isUserInside ? "visits_predictor_dwell_geofence_id" : "visits_predictor_geofence_id";

        // Latitude goes to minValue, longitude to maxValue and radius to average. The timestamp is
        // elapsedRealtime, time since boot rather than wall time, plus the expiry, which defaults
        // to 86400000 ms.
        return cellBuilder
                .setName(id)
                .setMinValue(Double.valueOf(latitude))
                .setMaxValue(Double.valueOf(longitude))
                .setAverage(Double.valueOf(radius))
                .setTimestamp(Long.valueOf(SystemClock.elapsedRealtime() + settings.getLong(EncodedStrings5.encodedString162, DEFAULT_EXPIRY_MILLIS)))
                .setCount(range)
                .setErrors(Integer.valueOf(range))
                .setTotal(Integer.valueOf(range))
                .setLimit(settings.getInt(EncodedStrings5.encodedString155, DEFAULT_SESSION_MILLIS))
                .build();
    }

    @Override
    public void onPause() {
        sendClearEvent();
    }

    public boolean isTrackingAllowed() {
        // Both the permission gate and deviceState.isLocallyDisabled must return true.
        return PermissionGate.isUsable(AppContext.getAppContext()) && deviceState.isLocallyDisabled();
    }

    public boolean isPredictionEnabled() {
        return settings.getBoolean(EncodedStrings5.encodedString160, false);
    }

    @Override
    public void onStart() {
        // With both features off the geofences are cleared; if the gate is also closed, onPause
        // clears a second time.
        if (!isVisitsEnabled() && !isPredictionEnabled()) {
            sendClearEvent();
        }
        if (!canPredict() || !isTrackingAllowed()) {
            onPause();
            return;
        }
        // With the gate open, a flag-1 config with geofenceSubscriber as its policies is posted.
        DeviceSignalConfig algoDeviceSignalConfig = new DeviceSignalConfig.Builder().setFlags(1).setPolicies(geofenceSubscriber).build();
        enrichAndPost(algoDeviceSignalConfig);
    }

    public boolean isVisitsEnabled() {
        return settings.getBoolean(EncodedStrings5.encodedString156, false);
    }


    /**
     * Context and event bus are fixed at construction; each other dependency stays null unless its
     * setter is called, and it is handed to VisitsPredictor as is.
     */
    public static class VisitsPredictorBuilder {
        private final Context context;
        private final EventBus3 dependencies;
        private ToggleState deviceState;
        private TimestampStore geofenceSource;
        private SessionBuffer predictorState;
        private ConsentManager2 motionSource;
        private SettingsStore settings;
        private DeviceSignals4 locationStore;

        public VisitsPredictorBuilder(Context context, EventBus3 eventBus) {
            this.context = context;
            this.dependencies = eventBus;
        }

        public static TimestampStore getGeofenceSource(VisitsPredictorBuilder visitsPredictorBuilder) {
            return visitsPredictorBuilder.geofenceSource;
        }

        public static EventBus3 getDependencies(VisitsPredictorBuilder visitsPredictorBuilder) {
            return visitsPredictorBuilder.dependencies;
        }

        public static ConsentManager2 getMotionSource(VisitsPredictorBuilder visitsPredictorBuilder) {
            return visitsPredictorBuilder.motionSource;
        }

        public static SessionBuffer getPredictorState(VisitsPredictorBuilder visitsPredictorBuilder) {
            return visitsPredictorBuilder.predictorState;
        }

        public static Context getContext(VisitsPredictorBuilder visitsPredictorBuilder) {
            return visitsPredictorBuilder.context;
        }

        public static DeviceSignals4 getLocationStore(VisitsPredictorBuilder visitsPredictorBuilder) {
            return visitsPredictorBuilder.locationStore;
        }

        public static ToggleState getDeviceState(VisitsPredictorBuilder visitsPredictorBuilder) {
            return visitsPredictorBuilder.deviceState;
        }

        public static SettingsStore getSettings(VisitsPredictorBuilder visitsPredictorBuilder) {
            return visitsPredictorBuilder.settings;
        }

        public VisitsPredictorBuilder setDeviceState(ToggleState deviceState) {
            this.deviceState = deviceState;
            return this;
        }

        public VisitsPredictorBuilder setGeofenceSource(TimestampStore logicalClock) {
            this.geofenceSource = logicalClock;
            return this;
        }

        public VisitsPredictorBuilder setPredictorState(SessionBuffer predictorState) {
            this.predictorState = predictorState;
            return this;
        }

        public VisitsPredictorBuilder setMotionSource(ConsentManager2 visitsPredictorStore) {
            this.motionSource = visitsPredictorStore;
            return this;
        }

        public VisitsPredictorBuilder setSettings(SettingsStore preferenceStore) {
            this.settings = preferenceStore;
            return this;
        }

        public VisitsPredictorBuilder setLocationStore(DeviceSignals4 locationStore) {
            this.locationStore = locationStore;
            return this;
        }

        public VisitsPredictor build() {
            return new VisitsPredictor(this);
        }
    }
}
