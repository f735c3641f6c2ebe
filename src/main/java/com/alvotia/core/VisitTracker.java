package com.alvotia.core;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Tracks visits (arrival, departure, localization) from location events and posts them while the
 * component is active and tracking is allowed.
 */
public class VisitTracker extends LifecycleComponent {
  private static final String TAG = LogTags.tagFor(VisitTracker.class);
  private static final boolean ENABLED = true;

  public static final boolean DEBUG_LOGGING = false;
  public static final long RECENT_WINDOW_MS = TimeUnit.MINUTES.toMillis(3);
  public static final int DEFAULT_LOCALIZATION_LIMIT = 10;
  private static final int MAX_LOCALIZATION_COUNT = 10;

  public DeviceIdentity lastLocation;
  public WindowCheck currentVisit;

  public boolean started;
  public boolean locationReceived;
  public boolean foreground;
  public boolean sessionActive;
  public int localizationCount;

  public Merger locationDetector;
  private String lastLocalizationKey;

  private final TimestampStore clock;
  private final ConsentManager2 featureFlags;
  private final DeviceSignals4 connectivity;
  private final SessionBuffer locationStore;
  private final ExceptionReporter processState;
  private final SnapshotProvider2 deviceInfo;
  private final SettingsStore config;
  private final ToggleState gate;

  public ConsentState2 locationSubscription;
  public ObservableEventBinding<TimedSample> resultStream;

  public ObservableEventBinding<ConnectivityEvent> connectivityStream;

  public ObservableEventBinding<StringValue2> appStateStream;

  private VisitTracker(Builder builder) {
    super(Builder.getOptions(builder));

    AppContext.setAppContext(Builder.getContext(builder));
    clock = Builder.getClock(builder);
    featureFlags = Builder.getFeatureFlags(builder);
    connectivity = Builder.getConnectivity(builder);
    locationStore = Builder.getLocationStore(builder);
    processState = Builder.getProcessState(builder);
    deviceInfo = Builder.getDeviceInfo(builder);
    config = Builder.getConfig(builder);
    gate = Builder.getGate(builder);
    locationDetector = new LocationPredictor(config);

    locationSubscription = new ConsentState2(
        new ObservableEventBinding<>(
            new BaseEventHandler<ValueHolder>(this) {
              @Override
              public void handleEvent(ValueHolder event) {
                if (isReady(VisitTracker.this)) {
                  forwardLocationEvent(VisitTracker.this, event);
                }
              }

              @Override
              public void handleEvent(SdkError error) {
                if (isReady(VisitTracker.this)) {
                  forwardLocationError(VisitTracker.this, error);
                }
              }
            }
        )
    );

    resultStream = new ObservableEventBinding<>(
        new BaseCellListener(this) {
          @Override
          public void onError(SdkError error) {
            if (isReady(VisitTracker.this)) {
              forwardLocationFallback(VisitTracker.this, error);
            }
          }

          @Override
          public void onResult(TimedSample result) {
            if (isReady(VisitTracker.this)) {
              forwardResult(VisitTracker.this, result);
            }
          }
        }
    );

    connectivityStream = new ObservableEventBinding<>(
        new BaseEventHandler<ConnectivityEvent>(this) {
          @Override
          public void handleEvent(ConnectivityEvent event) {
            if (!started && isReady(VisitTracker.this) && event.isConnected()) {
              subscribe(VisitTracker.this);
              start(VisitTracker.this);
            }
          }
        }
    );

    appStateStream = new ObservableEventBinding<>(
        new BaseEventHandler<StringValue2>(this) {
          @Override
          public void handleEvent(StringValue2 event) {
            if (isReady(VisitTracker.this) && "FOREGROUND".equals(event.getValue())) {
              foreground = true;
            }
          }
        });
  }

  private boolean isValidVisit(LocationSample sample) {
    return sample != null && sample.hasDetails() && sample.getDetails().hasIdentity();
  }

  private void subscribeLocation() {
    EventBus2.subscribe(ValueHolder.class, locationSubscription.getOwner());
  }

  /**
   * Merges the window with the identity, then reports on the merged base; every path returns the
   * merged window except the unknown branch, which may return buildVisit's result.
   */
  private WindowCheck resolveVisit(@NonNull WindowCheck window, DeviceIdentity identity) {
    WindowCheck result = locationDetector.merge(window, identity);

    LocationSample base = result.getBase();
    LocationSample override = result.getOverride();

    DeviceIdentity currentLocation = base.getDetails();
    DeviceIdentity savedLocation = locationStore.getHeader();

    boolean isValidLocation = isValidVisit(base);

    // Unknown samples fall through to the localization report without the limit check.
    if (base.isUnknown()) {
      if (!LocationSample.createUnknown().equals(override)
          && (override == null || override.hasValidDetails())) {
        result = buildVisit(base, override);
        return result;
      }
    } else if (base.isTransit()) {
      // A transit base after a stored arrival clears the stored header and reports a departure for
      // the override.
      if (savedLocation != null) {
        locationStore.clear();
        reportDeparture(override);
      }

      // Transit localizations stop once localizationCount reaches the configured limit, default
      // 10; at count 10 with that default, nothing is reported.
      if (!isValidLocation || !(localizationCount < config
          .getFloat(EncodedStrings5.encodedString142, DEFAULT_LOCALIZATION_LIMIT))) {
        return result;
      }
    } else {
      if (base.isStationary()) {
        // A stationary sample resets the localization budget, so later transits can report again.
        localizationCount = 0;
        // An arrival fires only for a place differing from the stored header, and the header is
        // saved so the same place does not fire twice.
        if (!locationDetector.same(savedLocation, currentLocation) && isValidLocation
            && isValidState(result)) {
          sendVisitEvent("arrival", base, UUID.randomUUID().toString());
          locationStore.setHeader(currentLocation);
          return result;
        }
      }

      return result;
    }

    reportLocalization(base);
    return result;
  }

  /**
   * Falls back to currentVisit when the base has no identity, or when the override has one but the
   * base lacks a token.
   */
  private WindowCheck buildVisit(@NonNull LocationSample base, @NonNull LocationSample override) {
    WindowCheck updated = new WindowCheck.Builder()
        .withOverride(override)
        .withBase(base)
        .build();

    DeviceIdentity baseDetails = base.getDetails();
    DeviceIdentity overrideDetails = override.getDetails();

    if (baseDetails == null || !baseDetails.hasIdentity()) {
      return currentVisit;
    }

    if (overrideDetails != null
        && overrideDetails.hasIdentity()
        && baseDetails.getToken() == null) {
      return currentVisit;
    }

    return updated;
  }

  /**
   * Clearing the flag first lets requestLocation issue a new request later.
   */
  private void onLocationEvent(ValueHolder event) {
    locationSubscription.setFlagged(false);

    DeviceIdentity latestLocation = event.getValue();
    // Same UUID means the same place with new details: refresh stored data instead of treating it
    // as a new location.
    if (lastLocation != null && lastLocation.hasSameUuid(latestLocation)) {
      if (!lastLocation.equals(latestLocation)) { // Update required if location changes.
        updateLastLocation(latestLocation);
        lastLocation = latestLocation;
      }

      return;
    }

    // Ignore if the location is the same as the last location.
    if (lastLocation != null && lastLocation.matches(latestLocation)) {
      return;
    }

    // Stale locations are ignored once any location was received; before that, they only trigger a
    // new request.
    boolean isRecent = isWithinRecentWindow(latestLocation.getExpiresAt());
    if (!isRecent && !locationReceived) { // If location is not recent and none was previously received.
      requestLocation();
    } else if (isRecent) {
      lastLocation = latestLocation;
      locationSubscription.setOverride(Boolean.TRUE);
      locationReceived = true;
      refreshVisit();
    }
  }

  private void requestIfNoLocation(SdkError error) {
    if (!locationReceived) {
      requestLocation();
    }
  }

  /**
   * Patches the visit base and stored header in place when a known location's details change,
   * without creating a new visit.
   */
  private void updateLastLocation(@NonNull DeviceIdentity latestLocation) {
    LocationSample currentBase = currentVisit.getBase();
    LocationSample newBase = currentBase;

    // If the last location has the same UUID as the current visit's base, update the details.
    if (latestLocation.hasSameUuid(currentBase.getDetails())) {
      newBase = currentBase.toBuilder()
          .setDetails(latestLocation)
          .build();
    }

    // Update the visit base if it's different from the new LocationSample.
    if (!currentVisit.getBase().equals(newBase)) {
      LocationSample overrideSample = currentVisit.getOverride() != null
          ? currentVisit.getOverride()
          : LocationSample.createUnknown();

      WindowCheck newTracking = resolveVisit(
          new WindowCheck.Builder()
              .withBase(overrideSample)
              .build(),
          latestLocation
      );

      // The new window replaces the visit only if it differs and passes the recency rule, avoiding
      // duplicate posts.
      if (!currentVisit.equals(newTracking) && isValidState(newTracking)) {
        currentVisit = newTracking;
        postIfActive(currentVisit);
        locationStore.setPayload(currentVisit);
      }
    }

    DeviceIdentity storedTag = locationStore.getHeader();
    if (latestLocation.hasSameUuid(storedTag) && !latestLocation.equals(storedTag)) {
      locationStore.setHeader(latestLocation);
    }
  }

  /**
   * A null result after a location was received ends here without requesting again.
   */
  private void handleResult(TimedSample result) {
    if (result == null) {
      if (locationReceived) {
        return;
      }
    } else {
      ScanConfig config = new ScanConfig.Builder()
          .setMaxAttempts(result.getValue().getCode())
          .setJitterPercent(result.getValue().getSubcode())
          .setTimeoutMillis(result.getTimestamp())
          .build();

      lastLocation = new DeviceIdentity.DeviceIdentityBuilder()
          .setUuid(UUID.randomUUID().toString())
          .setExpiresAt(clock.getTimestamp())
          .setCreatedAt(clock.getLastTimestamp())
          .setOrigin(config)
          .build();

      refreshVisit();
      // A transit visit keeps the synthetic location; otherwise it is dropped so it cannot seed
      // the next request's policy.
      if (currentVisit.getBase().isTransit()) {
        sessionActive = false;
      } else {
        lastLocation = null;
      }
    }

    requestLocation();
  }

  private void reportDeparture(LocationSample sample) {
    if (isValidVisit(sample)) {
      sendVisitEvent("departure", sample, UUID.randomUUID().toString());
    }
  }

  /**
   * A missing process state name is reported as BACKGROUND.
   */
  private void sendVisitEvent(String type, LocationSample sample, String visitId) {
    DeviceIdentity location = sample.getDetails();

    AppDetails details = new AppDetails.Builder()
        .setAppId(sample.getExtras())
        .build();

    String processStateName = processState.getName();
    if (processStateName == null) {
      processStateName = "BACKGROUND";
    }

    postIfActive(new LocalizationRecord.Builder()
        .setRef(location)
        .setLabel(type)
        .setName(visitId)
        .setConfig(details)
        .setCategory("sdk_detection")
        .setCreatedAt(deviceInfo.getTimestampMillis())
        .setStatus(processStateName)
        .setDurationMs(clock.findTimestamp())
        .build());
  }

  /**
   * True when the timestamp is at most 3 minutes (180000 ms) old; future timestamps also count as
   * recent.
   */
  private boolean isWithinRecentWindow(long timestampMillis) {
    return clock.getTimestamp() - timestampMillis <= RECENT_WINDOW_MS;
  }

  private boolean isOffline() {
    return !connectivity.isVpnActive();
  }

  private boolean isTrackingAllowed() {
    return config.getBoolean(EncodedStrings5.encodedString124, true)
      && featureFlags.isRemote()
      && connectivity.isBackground();
  }

  private boolean isActive() {
    return isTrackingAllowed() && gate.isLocallyDisabled();
  }

  /**
   * Non-stationary windows always pass; stationary ones must fall within the 3-minute window.
   */
  private boolean isValidState(@NonNull WindowCheck tracking) {
    return !tracking.getBase().isStationary() || tracking.isWithin(RECENT_WINDOW_MS);
  }

  /**
   * At most one request is in flight: skipped while flagged or after an override was set by a
   * received location or error.
   */
  private void requestLocation() {
    if (locationSubscription.getOverride() == null && !locationSubscription.isFlagged()) {
      DeviceIdentity anonymousIdentity = new DeviceIdentity.DeviceIdentityBuilder()
          .setUuid(UUID.randomUUID().toString())
          .setExpiresAt(clock.getTimestamp())
          .setCreatedAt(clock.getLastTimestamp())
          .build();

      ClientConfig config = new ClientConfig.ClientConfigBuilder()
          .setFilter(locationSubscription.getOwner())
          .setPolicy(lastLocation != null ? lastLocation : anonymousIdentity)
          .setCacheEnabled(foreground)
          .setRetryEnabled(false)
          .setVerbose(sessionActive)
          .build();

      postIfActive(config);

      locationSubscription.setFlagged(true);
    }
  }

  /**
   * started is set even when the gate check fails, so onResume and connectivity events do not
   * retry.
   */
  private void startTracking() {
    if (gate.isLocallyDisabled()) {
      sessionActive = true;
      foreground = "FOREGROUND".equals(processState.getName());

      if (isOffline()) {
        postIfActive(new ResultHolder3(resultStream));
      } else {
        requestLocation();
      }

      localizationCount = 0;
    }

    started = true;
  }

  /**
   * Setting the override to FALSE blocks further requests until onReady resets the subscription.
   */
  private void resetLocationState(SdkError error) {
    locationSubscription.setFlagged(false);
    locationSubscription.setOverride(Boolean.FALSE);

    if (!locationReceived) {
      postIfActive(new WindowCheck());
    }
  }

  private boolean isNewLocalization(DeviceIdentity location) {
    // Deduplicates localizations by UUID so repeated samples of one place count once against the
    // limit.
    return lastLocalizationKey == null || !lastLocalizationKey.equals(location.getUuid());
  }

  private void reportLocalization(LocationSample sample) {
    if (isValidVisit(sample) && isNewLocalization(sample.getDetails())) {
      sendVisitEvent("localization", sample, UUID.randomUUID().toString());

      localizationCount++;
      lastLocalizationKey = sample.getDetails().getUuid();
    }
  }

  private void refreshVisit() {
    WindowCheck tracking = resolveVisit(currentVisit, lastLocation);
    if (isValidState(tracking)) {
      currentVisit = tracking;
      postIfActive(currentVisit);
      locationStore.setPayload(currentVisit);
    }
  }

  /**
   * Clears all per-session state and unsubscribes, so a later start begins from scratch.
   */
  @Override
  public void onReady() {
    EventBus2.unsubscribe(ValueHolder.class, locationSubscription.getOwner());
    EventBus2.unsubscribe(ConnectivityEvent.class, connectivityStream);

    started = false;
    locationReceived = false;
    lastLocation = null;
    currentVisit = null;
    localizationCount = 0;
    locationSubscription.reset();

    unregisterSubscriptions();
  }

  @Override
  public void onPause() {}

  @Override
  public void onResume() {
    if (!started && isTrackingAllowed()) {
      subscribeLocation();
      startTracking();
    }
  }

  @Override
  public void registerSubscriptions() {
    super.registerSubscriptions();

    EventBus2.subscribe(ConnectivityEvent.class, connectivityStream);

    // Restores the persisted visit; an empty window stands in when none was saved.
    currentVisit = locationStore.getPayload();
    if (currentVisit == null) {
      currentVisit = new WindowCheck();
    }

    if (isTrackingAllowed()) {
      subscribeLocation();
    }
  }

  @Override
  public void onStart() {
    if (isTrackingAllowed()) {
      startTracking();
    }
  }

  public static boolean isReady(VisitTracker component) {
    return component.isActive();
  }

  public static void start(VisitTracker component) {
    component.startTracking();
  }

  public static void forwardLocationEvent(VisitTracker component, ValueHolder event) {
    component.onLocationEvent(event);
  }

  public static void forwardLocationError(VisitTracker component, SdkError error) {
    component.resetLocationState(error);
  }

  public static void forwardLocationFallback(VisitTracker component, SdkError error) {
    component.requestIfNoLocation(error);
  }

  public static void forwardResult(VisitTracker component, TimedSample result) {
    component.handleResult(result);
  }

  public static void subscribe(VisitTracker component) {
    component.subscribeLocation();
  }

  public static class Builder {

    private TimestampStore clock;
    private ConsentManager2 featureFlags;
    private DeviceSignals4 connectivity;
    private SessionBuffer locationStore;
    private ExceptionReporter processState;
    private SnapshotProvider2 deviceInfo;
    private SettingsStore config;
    private ToggleState gate;
    private final Context context;
    private final EventBus3 options;

    public Builder setGate(ToggleState gate) {
      this.gate = gate;
      return this;
    }

    public Builder setProcessState(ExceptionReporter processState) {
      this.processState = processState;
      return this;
    }

    public static ToggleState getGate(Builder builder) {
      return builder.gate;
    }

    public static TimestampStore getClock(Builder builder) {
      return builder.clock;
    }

    public static ConsentManager2 getFeatureFlags(Builder builder) {
      return builder.featureFlags;
    }

    public static DeviceSignals4 getConnectivity(Builder builder) {
      return builder.connectivity;
    }

    public static SessionBuffer getLocationStore(Builder builder) {
      return builder.locationStore;
    }

    public static ExceptionReporter getProcessState(Builder builder) {
      return builder.processState;
    }

    public static SnapshotProvider2 getDeviceInfo(Builder builder) {
      return builder.deviceInfo;
    }

    public static SettingsStore getConfig(Builder builder) {
      return builder.config;
    }

    public static Context getContext(Builder builder) {
      return builder.context;
    }

    public static EventBus3 getOptions(Builder builder) {
      return builder.options;
    }

    public Builder setClock(TimestampStore clock) {
      this.clock = clock;
      return this;
    }

    public Builder setLocationStore(SessionBuffer locationStore) {
      this.locationStore = locationStore;
      return this;
    }

    public Builder setFeatureFlags(ConsentManager2 featureFlags) {
      this.featureFlags = featureFlags;
      return this;
    }

    public Builder setDeviceInfo(SnapshotProvider2 deviceInfo) {
      this.deviceInfo = deviceInfo;
      return this;
    }

    public Builder setConfig(SettingsStore config) {
      this.config = config;
      return this;
    }

    public Builder setConnectivity(DeviceSignals4 connectivity) {
      this.connectivity = connectivity;
      return this;
    }

    public VisitTracker build() {
      return new VisitTracker(this);
    }

    public Builder(Context context, EventBus3 options) {
      this.context = context;
      this.options = options;
    }
  }
}
