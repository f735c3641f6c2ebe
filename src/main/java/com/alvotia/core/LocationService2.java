/*
 * Keeps a current SyncConfig, lastFix, and publishes it to subscribers when it changes. Wifi,
 * movement and prediction events go through onSignal, where the PageDispatcher proposes a
 * candidate that replaces lastFix only if shouldUpdate accepts it; an accepted value is saved to
 * SessionBuffer with its source and time, then posted. registerSubscriptions restores lastFix from
 * storage and registers listeners, onStart and onResume post the current value and re-check
 * settings, and onReady unregisters everything. CallbackHolder events instead send lastFix to the
 * one binding they carry.
 */
package com.alvotia.core;

import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

public class LocationService2 extends LifecycleComponent {

  public static final boolean ENABLED = true;
  private static final String TAG = LogTags.tagFor(LocationService2.class);
  /**
   * A stored value older than this, four hours of elapsed realtime, is rebuilt from settings in
   * refreshFromStorage.
   */
  public static final long EXPIRY_MS = TimeUnit.HOURS.toMillis(4);

  private final SessionBuffer storage;
  private final ConsentManager2 settings;
  private final SettingsStore featureFlags;

  public ObservableEventBinding<CallbackHolder> locationListener;
  public ObservableEventBinding<BatchRequest> wifiListener;
  public ObservableEventBinding<PredictedGeofenceEvent> movementListener;
  public ObservableEventBinding<RiskLevel> predictionListener;

  public PageDispatcher collector;
  public SyncConfig lastFix;
  public boolean started;

  private LocationService2(final Builder b) {
    super(b.config);
    AppContext.setAppContext(b.context);
    settings = b.settings;
    storage = b.storage;
    featureFlags = b.featureFlags;

    collector = new PageDispatcher.Builder()
        .setBuffer(storage)
        .setContext(b.context)
        .setSettings(b.featureFlags)
        .build();

    // lastFix is seeded from settings before any listener exists, so the first signal has a
    // previous value to pass to the dispatcher.
    refreshLastFix();

    locationListener = new ObservableEventBinding<>(
        new BaseEventHandler<CallbackHolder>(this) {
          @Override
          public void handleEvent(CallbackHolder event) {
            dispatchToListener(event.getCallback());
          }
        });

    wifiListener = new ObservableEventBinding<>(
        new BaseEventHandler<BatchRequest>(this) {
          @Override
          public void handleEvent(BatchRequest event) {
            // Null events are dropped here because onSignal requires a non-null signal.
            if (event != null) {
              onSignal(event, SignalSource.WIFI);
            }
          }
        });

    movementListener = new ObservableEventBinding<>(
        new BaseEventHandler<PredictedGeofenceEvent>(this) {
          @Override
          public void handleEvent(PredictedGeofenceEvent event) {
            if (event != null) {
              onSignal(event, SignalSource.USER_MOVEMENT);
            }
          }
        });

    predictionListener = new ObservableEventBinding<>(
        new BaseEventHandler<RiskLevel>(this) {
          @Override
          public void handleEvent(RiskLevel event) {
            if (event != null) {
              onSignal(event, SignalSource.PREDICTION_RATE);
            }
          }
        });
  }

  private void refreshLastFix() {
    lastFix = SettingsState.buildFrom(featureFlags);
  }

  private String sourceName(@SignalSource int source) {
    switch (source) {
      case SignalSource.CONFIG:
        return "[Config]";

      case SignalSource.WIFI:
        return "[Wifi]";

      case SignalSource.USER_MOVEMENT:
        return "[User Movement]";

      case SignalSource.PREDICTION_RATE:
        return "[Prediction Rate]";

      default:
        return "[Unknown]";
    }
  }

  private void dispatchToListener(final ObservableEventBinding<NoOpMarkerB> listener) {
    // Posts lastFix to this single binding only, not to every subscriber.
    postToSubscribersIfActive(new ResultHolder(lastFix), Collections.singleton(listener));
  }

  private void storeSnapshot(final SyncConfig location,
                             @SignalSource int source,
                             final long elapsedRealtime) {
    storage.setPolicy(location);
    storage.setBatchSize(source);
    storage.setTimeout(elapsedRealtime);
  }

  private void onSignal(@NonNull final Signal signal, @SignalSource int source) {
    // The candidate is read back through getResult after dispatch, so these two calls must stay in
    // this order.
    collector.dispatch(signal, lastFix);

    final SyncConfig possibleFix = collector.getResult();

    // A rejected candidate is neither stored nor posted.
    if (shouldUpdate(possibleFix, source)) {
      lastFix = possibleFix;

      storeSnapshot(lastFix, source, SystemClock.elapsedRealtime());

      postIfActive(new ResultHolder(lastFix));
    }
  }

  private boolean shouldUpdate(final SyncConfig location, @SignalSource int source) {
    final int sourcePriority = storage.getPriority();
    // A config fix doesn't replace one that was stored from another source
    final boolean configBlocked = (source == SignalSource.CONFIG && sourcePriority != SignalSource.CONFIG);

    // Example: with lastFix A, a WIFI candidate B gives true and a candidate equal to A gives
    // false; a CONFIG candidate B gives true only if the stored priority is also CONFIG; a null
    // candidate always gives false, and any non-null one wins while lastFix is null.
    boolean result =
        location != null && (
            lastFix == null || (!configBlocked && !lastFix.equals(location))
        );

    return result;
  }

  private void refreshFromStorage() {
    lastFix = storage.getPolicy();

    final long savedAt = storage.getLastTimestamp();
    final long elapsedRealtime = SystemClock.elapsedRealtime();

    // The saved value is rebuilt when TimeUtils reports the stamp expired against EXPIRY_MS or
    // isBefore returns true for it.
    boolean expired =
        TimeUtils.isExpired(savedAt, elapsedRealtime, EXPIRY_MS) ||
            TimeUtils.isBefore(savedAt, elapsedRealtime);

    if (lastFix == null || expired) {
      refreshLastFix();

      // The rebuilt value is saved as a CONFIG source stamped now, which restarts the expiry
      // window.
      storeSnapshot(lastFix, SignalSource.CONFIG, elapsedRealtime);
    }
  }

  private void emitInitial() {
    // Notify any interested parties of our current location
    postIfActive(new ResultHolder(lastFix));

    // onResume reads started to avoid registering and posting twice, and onReady clears it.
    started = true;
  }

  private void registerListeners() {
    EventBus2.register(CallbackHolder.class, locationListener);
    EventBus2.register(BatchRequest.class, wifiListener);
    EventBus2.register(PredictedGeofenceEvent.class, movementListener);
    EventBus2.register(RiskLevel.class, predictionListener);
  }

  private boolean isActive() {
    // Both conditions are read on every call, so a changed setting takes effect at the next
    // lifecycle callback.
    return featureFlags.getBoolean(SettingKeys.LOCATION_SERVICE_ENABLED, true) && settings.isRemote();
  }

  @Override
  public void onPause() {

  }

  @Override
  public void onStart() {
    if (isActive()) {
      emitInitial();
    }
  }

  @Override
  public void onReady() {
    // Unregisters all four listeners and clears started, so a later active onResume registers them
    // and posts again.
    EventBus2.unregister(CallbackHolder.class, locationListener);
    EventBus2.unregister(BatchRequest.class, wifiListener);
    EventBus2.unregister(PredictedGeofenceEvent.class, movementListener);
    EventBus2.unregister(RiskLevel.class, predictionListener);

    started = false;

    unregisterSubscriptions();
  }

  @Override
  public void onResume() {
    if (isActive()) {
      if (!started) {
        registerListeners();
        emitInitial();
      }

      // Settings are re-read on every active resume and applied as a CONFIG source only when
      // shouldUpdate allows.
      final SyncConfig fromSettings = SettingsState.buildFrom(featureFlags);

      if (shouldUpdate(fromSettings, SignalSource.CONFIG)) {
        lastFix = fromSettings;

        storeSnapshot(lastFix, SignalSource.CONFIG, SystemClock.elapsedRealtime());

        postIfActive(new ResultHolder(lastFix));
      }
    }
  }

  @Override
  public void registerSubscriptions() {
    super.registerSubscriptions();

    // lastFix is restored before the listeners are registered, so signals handled by them compare
    // against the restored value.
    refreshFromStorage();

    if (isActive()) {
      registerListeners();
    }
  }

  /**
   * The values are compared only for equality here, not as bit masks; 5 is not a single bit.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface SignalSource {
    int CONFIG = 1;
    int WIFI = 2;
    int USER_MOVEMENT = 4;
    int PREDICTION_RATE = 5;
  }

  public static class Builder {

    private final Context context;
    private final EventBus3 config;
    private ConsentManager2 settings;
    private SessionBuffer storage;
    private SettingsStore featureFlags;

    public Builder(final Context context, final EventBus3 config) {
      this.context = context;
      this.config = config;
    }

    public Builder setStorage(SessionBuffer storage) {
      this.storage = storage;

      return this;
    }

    public Builder setSettings(ConsentManager2 settings) {
      this.settings = settings;

      return this;
    }

    public Builder setFeatureFlags(SettingsStore featureFlags) {
      this.featureFlags = featureFlags;

      return this;
    }

    /**
     * Nothing is checked here; storage, settings and featureFlags are all dereferenced later by
     * this class, so each must be set before build.
     */
    public LocationService2 build() {
      return new LocationService2(this);
    }
  }

}
