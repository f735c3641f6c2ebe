package com.alvotia.core;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Queues localization records, enriches them with device and session data and
 * sends them through the uploader and the batch request path.
 */
public class LocationTracker extends LifecycleComponent {

   private static final boolean ENABLED_DEFAULT = true;

   private static final boolean USE_CACHE = true;

   private static final boolean ALLOW_RETRY = true;

   public static final boolean FEATURE_ENABLED_DEFAULT = false;

   private static final String TAG = LogTags.tagFor(LocationTracker.class);

   public static final int MAX_JOBS = 5;

   public static final long DEFAULT_WINDOW_MILLIS = TimeUnit.HOURS.toMillis(8);

   public static final boolean REPORT_FLAG = false;

   public static final long RECENT_WINDOW_MILLIS = TimeUnit.MINUTES.toMillis(1);

   private static final double SIGNAL_THRESHOLD = 15.0;

   private static final double MIN_SIGNAL_DBM = -60.0;

   public static final int MAX_RETRIES = 3;

   /**
    * Not final, so every reader of the queue capacity default sees whatever value was last
    * assigned here.
    */
   public static int DEFAULT_QUEUE_SIZE = 10;

   public static boolean TRACKING_DEFAULT = true;

   /**
    * Rounds to -89; used only as the fallback batch size handed to ItemFilter.
    */
   public static final int DEFAULT_LIMIT = (int) Math.round(-89.39946);

   private static final long JOB_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(30);

   private final RequestClient uploader;

   private final TimestampStore clock;

   private final ConsentManager2 configStore;

   private final SessionBuffer queueStorage;

   private final SnapshotProvider2 snapshotProvider;

   private final SessionCallbacks jobScheduler;

   private final ExceptionReporter appState;

   private final RequestFactory2 batchBuilder;

   private final SessionController taskRunner;

   private final SettingsStore settings;

   private final DeviceInfoProvider deviceInfo;

   private final ToggleState featureFlags;

   public ObservableEventBinding<LocalizationRecord> locationListener;

   public ObservableEventBinding<NullableStringValue> pingListener;

   public ObservableEventBinding<BooleanEvent> stateListener;

   public ObservableEventBinding<SessionEvent> sessionListener;

   public ObservableEventBinding<RiskLevel> tokenListener;

   public ObservableEventBinding<ConnectivityEvent> settingsListener;

   public ObservableEventBinding<LabelledBundle> permissionListener;

   public OpQueueManager eventQueue;

   public OpStateTracker pendingStore;

   public OpQueueManager.OpListener queueListener;

   public GeofenceRequestConfig session;

   public ConsentState2 sendState;

   public DeadlineTimer pendingTimeout;

   public DeadlineTimer pendingDeparture;

   public boolean uploading;

   public boolean reporting;

   public boolean started;

   /**
    * Every collaborator comes from the builder as is; a source left unset on the builder stays
    * null here.
    */
   private LocationTracker(final TrackerBuilder builder) {
      super(TrackerBuilder.getConfiguration(builder));
      AppContext.setAppContext(TrackerBuilder.getAppContext(builder));
      uploader = TrackerBuilder.getJobSource(builder);
      clock = TrackerBuilder.getClockSource(builder);
      configStore = TrackerBuilder.getConfigSource(builder);
      queueStorage = TrackerBuilder.getQueueStorageSource(builder);
      snapshotProvider = TrackerBuilder.getStoreSource(builder);
      jobScheduler = TrackerBuilder.getSettingsSource(builder);
      appState = TrackerBuilder.getAppStateSource(builder);
      pendingStore = TrackerBuilder.getOwner(builder);
      batchBuilder = TrackerBuilder.getBatchSource(builder);
      taskRunner = TrackerBuilder.getEventSource(builder);
      settings = TrackerBuilder.getUploaderSource(builder);
      deviceInfo = TrackerBuilder.getSessionSource(builder);
      featureFlags = TrackerBuilder.getFlagsSource(builder);
      // Placeholder queue so eventQueue is never null before initQueue swaps in the persisted
      // state.
      eventQueue =  new OpQueueManager(getQueueCapacity());
      queueListener = new OpQueueManager.OpListener() {
         @Override
         public void onItem(LocalizationRecord f) {
            // Every listener below acts only while isLocallyDisabled() returns true; when it is
            // false, events are dropped.
            if (getFeatureFlags(LocationTracker.this).isLocallyDisabled()) {
               if (isEligible(LocationTracker.this, f)) {
                  forwardSignal(LocationTracker.this, new ResultHolder4(f));
               }
            }
         }
      };
      locationListener = new ObservableEventBinding<LocalizationRecord>(
              new BaseEventHandler<LocalizationRecord>(this) {
                 @Override
                 public void handleEvent(LocalizationRecord event) {
                    if (getFeatureFlags(LocationTracker.this).isLocallyDisabled()) {
                       forwardDeparture(LocationTracker.this, event);
                    }
                 }
              });
      pingListener = new ObservableEventBinding<NullableStringValue>(
              new BaseEventHandler<NullableStringValue>(this) {
                 @Override
                 public void handleEvent(NullableStringValue event) {
                    if (getFeatureFlags(LocationTracker.this).isLocallyDisabled()) {
                       startLocalizationOn(LocationTracker.this, event.getValue());
                    }
                 }
              });
      stateListener = new ObservableEventBinding<BooleanEvent>(
              new BaseEventHandler<BooleanEvent>(this) {
                 @Override
                 public void handleEvent(BooleanEvent event) {
                    if (getFeatureFlags(LocationTracker.this).isLocallyDisabled()) {
                       forwardStateChange(LocationTracker.this, event);
                    }
                 }
              });
      sessionListener = new ObservableEventBinding<SessionEvent>(
              new BaseEventHandler<SessionEvent>(this) {
                 @Override
                 public void handleEvent(SessionEvent event) {
                    if (getFeatureFlags(LocationTracker.this).isLocallyDisabled()) {
                       forwardSessionEvent(LocationTracker.this, event);
                    }
                 }
              });
      tokenListener = new ObservableEventBinding<RiskLevel>(
              new BaseEventHandler<RiskLevel>(this) {
                 @Override
                 public void handleEvent(RiskLevel event) {
                    if (getFeatureFlags(LocationTracker.this).isLocallyDisabled()) {
                       forwardRiskLevel(LocationTracker.this, event);
                    }
                 }
              });
      sendState = new ConsentState2(
              new ObservableEventBinding<ValueHolder>(
              new BaseEventHandler<ValueHolder>(this) {
                 @Override
                 public void handleEvent(ValueHolder event) {
                    if (getFeatureFlags(LocationTracker.this).isLocallyDisabled()) {
                       forwardSendResult(LocationTracker.this, event);
                    }
                 }

                 @Override
                 public void handleEvent(SdkError error) {
                    if (getFeatureFlags(LocationTracker.this).isLocallyDisabled()) {
                       forwardFlushError(LocationTracker.this, error);
                    }
                 }
              })) ;
      settingsListener = new ObservableEventBinding<ConnectivityEvent>(
              new BaseEventHandler<ConnectivityEvent>(this) {
                 @Override
                 public void handleEvent(ConnectivityEvent event) {
                    // Starts the pipeline once on regaining connectivity; the started flag stops a
                    // second start while already running.
                    if (!started && getConfigStore(LocationTracker.this).isRemote()) {
                       if (event.isConnected() && getFeatureFlags(LocationTracker.this).isLocallyDisabled()) {
                          initQueue(LocationTracker.this);
                          clearQueues(LocationTracker.this);
                          startTracking(LocationTracker.this);
                       }
                    }
                 }
              });
      permissionListener = new ObservableEventBinding<LabelledBundle>(
              new BaseEventHandler<LabelledBundle>(this) {
                 @Override
                 public void handleEvent(LabelledBundle event) {
                    // Reacts only to bundles carrying the opaque token label, and only while at
                    // least one of the report or upload paths is idle.
                    if (Constants.OpaqueTokens.opaqueToken().equals(event.getLabel())) {
                       if (!reporting || !uploading) {
                          if (getFeatureFlags(LocationTracker.this).isLocallyDisabled()) {
                             retryPending(LocationTracker.this);
                          }
                       }
                    }
                 }
              });
   }

   /**
    * A negative stored timeout means no ping is scheduled yet, so nothing is sent.
    */
   private void sendPingIfDue() {
      if (featureFlags.isLocallyDisabled()) {
         long timeout = queueStorage.getTimeout();
         long now = clock.getLastTimestamp();
         long interval = getReportIntervalMillis();
         if (timeout >= 0) {
            if (TimeUtils.isExpired(timeout, now, interval) || TimeUtils.isBefore(timeout, now)) {
               startLocalization("ping");
            }
         }
      }
   }

   /**
    * Bucket 2 holds records waiting for an address lookup; the list is copied because markSettled
    * changes the bucket during the loop.
    */
   private void processPendingEvents() {
      try {
         List<LocalizationRecord> inFlight = new ArrayList<>(eventQueue.getBucket(2));
         for (LocalizationRecord event : inFlight) {
            if (event.hasRef()) {
               SessionConfig signature = event.getRef().getSignature();
               if (signature != null) {
                  AddressData address = uploader.queryByCoordinates(signature.getWindow().getLatitude(),
                          signature.getWindow().getLongitude());
                  eventQueue.markSettled(event, address);
               }
            }
         }
      } catch (Throwable e) {
         // on failure the in-flight records go back to the ready bucket
         eventQueue.moveBucket(2, 3);
      } finally {
         // Runs on success and on failure, so the persisted state always matches the in-memory
         // queue before sending.
         queueStorage.setState(eventQueue);
         sendQueuedEvents();
      }
   }

   /**
    * The new record goes into bucket 1 and stays there until a send result or a flush error moves
    * it on.
    */
   private void startLocalization(String category) {
      long timestamp = clock.getLastTimestamp();
      queueStorage.setLastTimestamp(timestamp);
      AppDetails appDetails = new AppDetails.Builder().setSigner(session).build();
      String token = appState.getName();
      // With no app state name the status falls back to "BACKGROUND".
      if (token == null) {
         token = "BACKGROUND";
      }
      LocalizationRecord event = attachDeviceInfo(new LocalizationRecord.Builder()
              .setLabel("active_localization")
              .setName(UUID.randomUUID().toString())
              .setConfig(appDetails)
              .setCreatedAt(snapshotProvider.getTimestampMillis())
              .setCategory(category)
              .setStatus(token)
              .setDurationMs(clock.findTimestamp())
              .build());
      DeviceIdentity ref = new DeviceIdentity.DeviceIdentityBuilder()
              .setUuid(UUID.randomUUID().toString())
              .setExpiresAt(clock.getTimestamp())
              .setCreatedAt(timestamp)
              .build();
      event.setElapsed(timestamp);
      eventQueue.addOrMove(1, event);
      queueStorage.setState(eventQueue);
      scheduleSend(ref);
   }

   /**
    * Bucket 3 records are added to both batches, so each ready record goes out through the report
    * path and the upload path.
    */
   private void sendAll() {
      if (pendingDeparture != null) {
         pendingDeparture.cancel();
      }
      ArrayList<LocalizationRecord> pendingEvents = new ArrayList<>(eventQueue.getBucket(3));
      pendingStore.addAll(pendingEvents);
      List<LocalizationRecord> pingBatch = loadQueued(0);
      pingBatch.addAll(pendingEvents);
      List<LocalizationRecord> uploadBatch = loadQueued(1);
      uploadBatch.addAll(pendingEvents);
      // Moved to bucket 4 before the callbacks come back, so a repeat call does not send the same
      // records again.
      eventQueue.moveBucket(3, 4);
      queueStorage.setState(eventQueue);
      pendingStore.updateAll(2, 0);
      // Each path is skipped while its own request is in flight; the reporting and uploading flags
      // are cleared by the matching callback handlers.
      if (!pingBatch.isEmpty() && isTrackingEnabled() && !reporting) {
         reportBatch(pingBatch);
      }
      if (!uploadBatch.isEmpty() && !uploading) {
         uploadBatch(uploadBatch);
      }
   }

   /**
    * The flag allows only one outstanding request; it is cleared by a send result, a flush error
    * or the 30 s timeout.
    */
   private void scheduleSend(final DeviceIdentity ref) {
      if (!sendState.isFlagged()) {
         postIfActive(new ClientConfig.ClientConfigBuilder()
                 .setPolicy(ref)
                 .setFilter(sendState.getOwner())
                 .setVerbose(true)
                 .setRetryEnabled(ALLOW_RETRY)
                 .setCacheEnabled(USE_CACHE)
                 .build());
         TimedTask timeout = new TimedTask() {
            @Override
            public void execute() {
               runOnTracker(LocationTracker.this, new Runnable() {
                  @Override
                  public void run() {
                     // The timeout takes the same route as a flush error, so waiting records still
                     // move on when no response comes.
                     forwardFlushError(LocationTracker.this, SdkError.timeout(13));
                  }
               });
            }
         };
         pendingTimeout = new DeadlineTimer(EventBus2.createHandler(getComponentName()), timeout);
         pendingTimeout.startAfter(JOB_TIMEOUT_MILLIS);
         sendState.setFlagged(true);
      }
   }

   /**
    * Returns the record unchanged when the window setting is off or the record has no ref.
    */
   private LocalizationRecord withLocation(LocalizationRecord event) {
      if (isWindowEnabled()) {
         LocalizationRecord result = event;
         if (event.getRef() != null) {
            DeviceIdentity ref = result.getRef();
            SignalBatch token = ref.getToken();
            if (token != null) {
               ItemFilter filter = new ItemFilter(getBatchSize(), getMaxAttempts());
               Collection<ScanResultInfo> items = filter.filter(token.getItems());
               SignalBatch finalToken = token.toBuilder()
                       .withItems(items)
                       .build();
               ref = ref.toBuilder()
                       .setToken(finalToken)
                       .build();
            }
            result = result.toBuilder()
                    .setRef(ref)
                    .build();
         }
         return result;
      }
      return event;
   }

   private void dispatchEvent(final LocalizationRecord event) {
      EventResult result = null;
      if (isBatchUploadEnabled()) {
         result = batchBuilder.buildUpload(event);
      } else {
         result = batchBuilder.buildRequest(event);
      }
      taskRunner.detach(result, new TaskListener(this, event));
   }

   /**
    * Tracking off: ops in state 3 are reset to 0 first, so the following update moves them along
    * with the rest.
    */
   private void startTracking() {
      if (!isTrackingEnabled()) {
         pendingStore.updateAllStates(3, 0);
      }
      pendingStore.updateAll(0, 2);
      schedulePendingDeparture();
      sendPingIfDue();
      started = true;
   }

   private void uploadBatch(final List<LocalizationRecord> batch) {
      if (isBatchUploadEnabled()) {
         pendingStore.updateFrom(batch, 3, 1);
         drainPending();
      } else {
         final LocalizationBatch report = buildReport(batch);
         EventResult result = batchBuilder.buildRequestWithOptions(report);
         uploading = true;
         taskRunner.detach(result, new UploadCallback(this, report, batch));
      }
   }

   private void reportBatch(final List<LocalizationRecord> batch) {
      final LocalizationBatch report = buildReport(batch);
      reporting = true;
      uploader.uploadBatch(report, new ReportCallback(this, report, batch));
   }

   private LocalizationRecord attachDeviceInfo(LocalizationRecord event) {
      DeviceReport report = deviceInfo.getDeviceReport();
      return event.toBuilder()
              .setSource(report.getAppId())
              .setExtra(report.getUserAgent())
              .build();
   }

   /**
    * Status 0 in the callbacks marks this per-record path; status 1 marks the dispatch path.
    */
   private void uploadEvent(LocalizationRecord event) {
      uploader.uploadRecord(event, new SendCallback(this, event));
   }

   private AppDetails attachAppDetails(final @NonNull AppDetails existing) {
      if (session != null) {
         return existing.toBuilder()
                 .setSigner(session)
                 .build();
      }
      return existing;
   }

   private boolean isUploadable(LocalizationRecord record) {
      boolean result = true;
      if (!record.hasRef() || !record.getRef().hasIdentity()) {
         result = false;
      }
      return result;
   }

   /**
    * Runs only when there are active ops; it cancels the retry job and keeps only the completed
    * records in the queue and in the store.
    */
   private void drainPending() {
      List<LocationKey> pendingEvents = pendingStore.getActiveOps();
      if (!pendingEvents.isEmpty()) {
         queueStorage.release();
         jobScheduler.cancelJob(SdkIdentifiers.VisitsStoreCodes.visitsStoreId());
         eventQueue.keepOnlyCompleted(pendingEvents);
         pendingStore.retainOnly(eventQueue.getCompletedOps());
         queueStorage.setState(eventQueue);
      }
   }

   /**
    * True only for records created within 1 minute up to now; a future createdAt counts as stale
    * too.
    */
   private boolean isStale(LocalizationRecord event) {
      long now = clock.getTimestamp();
      long timestamp = event.getCreatedAt();
      boolean result = false;
      if (!TimeUtils.isBefore(timestamp, now) && !TimeUtils.isExpired(timestamp, now, RECENT_WINDOW_MILLIS)) {
         result = true;
      }
      return result;
   }

   private void recordEvent(final LocalizationRecord event) {
      LocalizationRecord recorded = new LocalizationRecord(withLocation(event));
      eventQueue.moveItem(event, 3, 4);
      queueStorage.setState(eventQueue);
      pendingStore.add(LocationKey.fromRecord(event));
      if (isTrackingEnabled()) {
         uploadEvent(recorded);
      }
      dispatchEvent(recorded);
   }

   private void requeueEvent(final LocalizationRecord event) {
      eventQueue.removeItem(4, event);
      queueStorage.setState(eventQueue);
   }

   /**
    * Records without an identity are dropped; a single ready record is sent alone, while two or
    * more, or any blocked op, go through sendAll.
    */
   private void sendQueuedEvents() {
      List<LocalizationRecord> pendingEvents = new ArrayList<>(eventQueue.getBucket(3));
      ArrayList<LocalizationRecord> toRemove = new ArrayList<>();
      for (LocalizationRecord e : pendingEvents) {
         if (!isUploadable(e)) {
            toRemove.add(e);
         }
         Long elapsed = e.getElapsed();
         // Elapsed values above 60000 ms are cleared before sending.
         if (elapsed != null && elapsed > RECENT_WINDOW_MILLIS) {
            e.clearElapsed();
         }
      }
      if (!toRemove.isEmpty()) {
         eventQueue.removeAllFrom(3, toRemove);
         queueStorage.setState(eventQueue);
      }
      List<LocalizationRecord> readyEvents = new ArrayList<LocalizationRecord>(eventQueue.getBucket(3));
      if (readyEvents.size() > 1 || pendingStore.hasBlocked()) {
         sendAll();
      } else if (!readyEvents.isEmpty()) {
         recordEvent(readyEvents.get(0));
      }
   }

   /**
    * Loads persisted state, or a fresh queue with the configured capacity, and attaches the
    * listener before subscribing.
    */
   private void initQueue() {
      OpQueueManager state = queueStorage.getState();
      int capacity = getQueueCapacity();
      queueStorage.setRetryCount(capacity);
      if (state == null) {
         state = new OpQueueManager(capacity);
      }
      eventQueue = state;
      eventQueue.setListener(queueListener);
      // 0 when tracking is on, 3 when it is off; this matches the reset done in startTracking.
      int uploadState = isTrackingEnabled() ? 0 : 3;
      pendingStore.setCurrentValue(uploadState);
      EventBus2.subscribe(LocalizationRecord.class, locationListener);
      EventBus2.subscribe(NullableStringValue.class, pingListener);
      EventBus2.subscribe(SessionEvent.class, sessionListener);
      EventBus2.subscribe(RiskLevel.class, tokenListener);
      EventBus2.subscribe(LabelledBundle.class, permissionListener);
   }

   /**
    * Records in buckets 1 and 2 fall back to 3 so they are retried as ready.
    */
   private void resetQueue() {
      eventQueue.moveBucket(1, 3);
      eventQueue.moveBucket(2, 3);
      queueStorage.setState(eventQueue);
   }

   private void trimQueue() {
      eventQueue.removeActiveLocalizations();
      queueStorage.setState(eventQueue);
   }

   private void removePending(LocalizationRecord event) {
      LocationKey key = LocationKey.fromRecord(event);
      if (pendingStore.isAllowed(key)) {
         pendingStore.remove(key);
         requeueEvent(event);
      }
   }

   private void updateToken(RiskLevel event) {
      GeofenceRequestConfig.Builder sessionBuilder = session != null ? session.toBuilder() :
              new GeofenceRequestConfig.Builder();
      session = sessionBuilder.setMode(event.getLevel()).build();
   }

   private void updateSession(SessionEvent event) {
      GeofenceRequestConfig.Builder sessionBuilder = session != null ? session.toBuilder() :
              new GeofenceRequestConfig.Builder();
      session = sessionBuilder
              .setName(event.getLabel())
              .setExpiration(event.getTimestampMillis())
              .setTag(event.getSource())
              .setResponsiveness(event.getConfidence())
              .setLimit(event.getPriority())
              .build();
   }

   /**
    * Also runs for the local timeout; records with a signature go to lookup (2), the rest to ready
    * (3). Records without any ref stay in bucket 1 until removeBucket drops them.
    */
   private void handleFlushResult(final SdkError event) {
      if (pendingTimeout != null) {
         pendingTimeout.cancel();
      }
      sendState.setFlagged(false);
      sendState.setOverride(false);
      List<LocalizationRecord> readyEvents = eventQueue.getBucket(1);
      if (!readyEvents.isEmpty()) {
         List<LocalizationRecord> withRef = new ArrayList<>();
         List<LocalizationRecord> withoutRef = new ArrayList<>();
         for (LocalizationRecord event1 : readyEvents) {
            event1.addElapsed(clock.getLastTimestamp());
            if (event1.hasRef()) {
               DeviceIdentity ref = event1.getRef();
               SessionConfig signature = ref.getSignature();
               if (signature != null) {
                  withRef.add(event1);
               } else {
                  withoutRef.add(event1);
               }
            }
         }
         eventQueue.moveAll(withRef, 1, 2);
         eventQueue.moveAll(withoutRef, 1, 3);
         eventQueue.removeBucket(1);
         queueStorage.setState(eventQueue);
         // Once any record is waiting for a lookup, the lookup runs first; it then calls
         // sendQueuedEvents itself.
         if (eventQueue.minState() == 2) {
            processPendingEvents();
         } else {
            sendQueuedEvents();
         }
      }
   }

   /**
    * A true value wipes all queues and stored state and stops taking new records; false subscribes
    * again.
    */
   private void handleStateChange(BooleanEvent event) {
      if (event.getValue()) {
         eventQueue.clearAll();
         queueStorage.reset();
         pendingStore.clear();
         EventBus2.unsubscribe(LocalizationRecord.class, locationListener);
         EventBus2.unsubscribe(NullableStringValue.class, pingListener);
      } else {
         EventBus2.subscribe(LocalizationRecord.class, locationListener);
         EventBus2.subscribe(NullableStringValue.class, pingListener);
      }
   }

   private void handleSendResult(final @NonNull ValueHolder event) {
      if (pendingTimeout != null) {
         pendingTimeout.cancel();
      }
      DeviceIdentity ref = event.getValue();
      sendState.setFlagged(false);
      sendState.setOverride(true);
      // Nothing is persisted or sent when no active record took the result.
      final int flags = eventQueue.notifyActive(ref, clock.getLastTimestamp());
      if (flags > 0) {
         queueStorage.setState(eventQueue);
         if (eventQueue.minState() == 2) {
            processPendingEvents();
         } else {
            sendQueuedEvents();
         }
      }
   }

   /**
    * Departures keep their data as is. Other records get device and app details, and active
    * localizations are removed first.
    */
   private void handleDeparture(final @NonNull LocalizationRecord event) {
      if (pendingDeparture != null) {
         pendingDeparture.cancel();
      }
      boolean isDeparture = "departure".equals(event.getCategory());
      LocalizationRecord finalEvent = new LocalizationRecord(event);
      if (!isDeparture) {
         queueStorage.setLastTimestamp(clock.getLastTimestamp());
         finalEvent = attachDeviceInfo(event.toBuilder()
                 .setConfig(attachAppDetails(event.getConfig()))
                 .build());
         trimQueue();
      }
      DeviceIdentity ref = finalEvent.getRef();
      // A complete ref skips the send request and goes straight to the address lookup.
      if (ref != null && ref.isComplete()) {
         eventQueue.addOrMove(2, finalEvent);
         queueStorage.setState(eventQueue);
         processPendingEvents();
         return;
      }
      if (isDeparture) {
         eventQueue.addOrMove(3, finalEvent);
         queueStorage.setState(eventQueue);
         sendQueuedEvents();
      } else {
         eventQueue.addOrMove(1, finalEvent);
         queueStorage.setState(eventQueue);
         DeviceIdentity tmp = new DeviceIdentity.DeviceIdentityBuilder()
                 .setUuid(UUID.randomUUID().toString())
                 .setExpiresAt(clock.getTimestamp())
                 .setCreatedAt(clock.getLastTimestamp())
                 .build();
         // A ref already on the record wins over the generated one.
         if (ref == null) {
            ref = tmp;
         }
         scheduleSend(ref);
      }
   }

   /**
    * Arms a 30 s retry only when records are ready or some op is blocked.
    */
   private void schedulePendingDeparture() {
      if (!new ArrayList<>(eventQueue.getBucket(3)).isEmpty() || pendingStore.hasBlocked()) {
         TimedTask timeout = new TimedTask() {
            @Override
            public void execute() {
               runOnTrackerSafe(LocationTracker.this, new Runnable() {
                  @Override
                  public void run() {
                     retryPending(LocationTracker.this);
                  }
               });
            }
         };
         pendingDeparture = new DeadlineTimer(EventBus2.createHandler(getComponentName()), timeout);
         pendingDeparture.startAfter(JOB_TIMEOUT_MILLIS);
      }
   }

   /**
    * At most 5 jobs are counted, and only on Oreo or later; the count goes up by one for each job
    * scheduled.
    */
   private void scheduleLocationJob() {
      if (!jobScheduler.isJobScheduled(SdkIdentifiers.VisitsStoreCodes.visitsStoreId())) {
         if (DeviceSupport.isAndroidOreoOrLater()) {
            int pendingJobs = queueStorage.getPendingCount();
            if (pendingJobs < MAX_JOBS) {
               RecordSource job = new RecordSource.Builder()
                       .setId(SdkIdentifiers.VisitsStoreCodes.visitsStoreId())
                       .setToken(Constants.OpaqueTokens.opaqueToken())
                       .setDescription(LocationIntents.describeAction(Constants.OpaqueTokens.opaqueToken()))
                       .setType(1)
                       .setSource("job")
                       .setService(LocationReceiverJobService.class)
                       .setOneShot(true)
                       .build();
               jobScheduler.schedule(job);
               queueStorage.setCount(pendingJobs + 1);
            }
         }
      }
   }

   public static void startTracking(LocationTracker tracker) {
      tracker.startTracking();
   }

   private List<LocalizationRecord> loadQueued(int state) {
      List<LocationKey> pendingEvents = pendingStore.getOpsByState(state);
      return eventQueue.getBucketMatching(pendingEvents);
   }

   private void splitByAge(List<LocalizationRecord> batch, Set<LocalizationRecord> pings,
                           Set<LocalizationRecord> uploads) {
      for (LocalizationRecord event : batch) {
         if (isStale(event)) {
            pings.add(withLocation(event));
         } else {
            uploads.add(withLocation(event));
         }
      }
   }

   private LocalizationBatch buildReport(List<LocalizationRecord> batch) {
      Set<LocalizationRecord> toReport = new HashSet<>();
      Set<LocalizationRecord> toUpload = new HashSet<>();
      splitByAge(batch, toReport, toUpload);
      return new LocalizationBatch(toReport, toUpload);
   }

   public static ConsentManager2 getConfigStore(LocationTracker tracker) {
      return tracker.configStore;
   }

   public static ToggleState getFeatureFlags(LocationTracker tracker) {
      return tracker.featureFlags;
   }

   public static void initQueue(LocationTracker tracker) {
      tracker.initQueue();
   }

   public static void clearQueues(LocationTracker tracker) {
      tracker.resetQueue();
   }

   public static void retryPending(LocationTracker tracker) {
      tracker.sendAll();
   }

   private boolean isTrackingEnabled() {
      return settings.getBoolean(SettingKeys.TRACKING_ENABLED, false);
   }

   private boolean isWindowEnabled() {
      return settings.getBoolean(SettingKeys.WINDOW_ENABLED, TRACKING_DEFAULT);
   }

   private long getReportIntervalMillis() {
      return settings.getLong(SettingKeys.REPORT_INTERVAL, DEFAULT_WINDOW_MILLIS);
   }

   private int getQueueCapacity() {
      return settings.getInt(SettingKeys.QUEUE_CAPACITY, DEFAULT_QUEUE_SIZE);
   }

   private int getBatchSize() {
      return settings.getInt(SettingKeys.BATCH_SIZE, DEFAULT_LIMIT);
   }

   private int getMaxAttempts() {
      return settings.getInt(SettingKeys.MAX_ATTEMPTS, 3);
   }

   private boolean isBatchUploadEnabled() {
      return settings.getBoolean(SettingKeys.BATCH_UPLOAD_ENABLED, false);
   }

   @Override
   public void onReady() {
      if (pendingTimeout != null) {
         pendingTimeout.cancel();
      }
      if (pendingDeparture != null) {
         pendingDeparture.cancel();
      }
      EventBus2.unsubscribe(LocalizationRecord.class, locationListener);
      EventBus2.unsubscribe(NullableStringValue.class, pingListener);
      EventBus2.unsubscribe(BooleanEvent.class, stateListener);
      EventBus2.unsubscribe(SessionEvent.class, sessionListener);
      EventBus2.unsubscribe(RiskLevel.class, tokenListener);
      EventBus2.unsubscribe(ConnectivityEvent.class, settingsListener);
      EventBus2.unsubscribe(LabelledBundle.class, permissionListener);
      sendState.setFlagged(false);
      sendState.setOverride(null);
      resetQueue();
      sendQueuedEvents();
      started = false;
      unregisterSubscriptions();
   }

   @Override
   public void onResume() {
      if (!started && configStore.isRemote()) {
         initQueue();
         resetQueue();
         startTracking();
      }
   }

   @Override
   public void registerSubscriptions() {
      super.registerSubscriptions();
      EventBus2.unregister(getComponentName());
      EventBus2.subscribe(BooleanEvent.class, stateListener);
      EventBus2.subscribe(ConnectivityEvent.class, settingsListener);
      if (configStore.isRemote()) {
         initQueue();
         post(new Runnable() {
            @Override
            public void run() {
               clearQueues(LocationTracker.this);
            }
         });
      }
   }

   @Override
   public void onPause() {
      jobScheduler.cancelJob(SdkIdentifiers.VisitsStoreCodes.visitsStoreId());
   }

   @Override
   public void onStart() {
      if (configStore.isRemote()) {
         startTracking();
      }
   }

   public static class TrackerBuilder {

      private final Context appContext;

      private final EventBus3 configuration;

      private RequestClient uploaderSource;

      private TimestampStore clockSource;

      private DeviceInfoProvider sessionSource;

      private ConsentManager2 configSource;

      private SessionBuffer queueStorageSource;

      private SnapshotProvider2 storeSource;

      private SessionCallbacks jobSource;

      private ExceptionReporter appStateSource;

      private SessionController eventSource;

      private SettingsStore settingsSource;

      private ToggleState flagsSource;

      private OpStateTracker ownerRef;

      private RequestFactory2 batchSource;

      public TrackerBuilder(Context context, EventBus3 configuration) {
         this.appContext = context;
         this.configuration = configuration;
      }

      public TrackerBuilder setFlagsSource(ToggleState flagsSource) {
         this.flagsSource = flagsSource;
         return this;
      }

      public TrackerBuilder setAppStateSource(ExceptionReporter appStateSource) {
         this.appStateSource = appStateSource;
         return this;
      }

      public TrackerBuilder setClockSource(TimestampStore clockSource) {
         this.clockSource = clockSource;
         return this;
      }

      public TrackerBuilder setQueueStorageSource(SessionBuffer queueStorageSource) {
         this.queueStorageSource = queueStorageSource;
         return this;
      }

      public TrackerBuilder setJobSource(SessionCallbacks jobSource) {
         this.jobSource = jobSource;
         return this;
      }

      public TrackerBuilder setConfigSource(ConsentManager2 configSource) {
         this.configSource = configSource;
         return this;
      }

      public TrackerBuilder setBatchSource(RequestFactory2 batchSource) {
         this.batchSource = batchSource;
         return this;
      }

      public TrackerBuilder setStoreSource(SnapshotProvider2 storeSource) {
         this.storeSource = storeSource;
         return this;
      }

      public TrackerBuilder setEventSource(SessionController eventSource) {
         this.eventSource = eventSource;
         return this;
      }

      public TrackerBuilder setOwner(OpStateTracker ownerRef) {
         this.ownerRef = ownerRef;
         return this;
      }

      public TrackerBuilder setSettingsSource(SettingsStore settingsSource) {
         this.settingsSource = settingsSource;
         return this;
      }

      public TrackerBuilder setUploaderSource(RequestClient uploaderSource) {
         this.uploaderSource = uploaderSource;
         return this;
      }

      public TrackerBuilder setSessionSource(DeviceInfoProvider sessionSource) {
         this.sessionSource = sessionSource;
         return this;
      }

      public LocationTracker build() {
         return new LocationTracker(this);
      }

      public static ExceptionReporter getAppStateSource(TrackerBuilder builder) {
         return builder.appStateSource;
      }

      public static ConsentManager2 getConfigSource(TrackerBuilder builder) {
         return builder.configSource;
      }

      public static RequestFactory2 getBatchSource(TrackerBuilder builder) {
         return builder.batchSource;
      }

      public static TimestampStore getClockSource(TrackerBuilder builder) {
         return builder.clockSource;
      }

      public static OpStateTracker getOwner(TrackerBuilder builder) {
         return builder.ownerRef;
      }

      public static EventBus3 getConfiguration(TrackerBuilder builder) {
         return builder.configuration;
      }

      public static SnapshotProvider2 getStoreSource(TrackerBuilder builder) {
         return builder.storeSource;
      }

      public static SessionController getEventSource(TrackerBuilder builder) {
         return builder.eventSource;
      }

      public static DeviceInfoProvider getSessionSource(TrackerBuilder builder) {
         return builder.sessionSource;
      }

      public static SessionBuffer getQueueStorageSource(TrackerBuilder builder) {
         return builder.queueStorageSource;
      }

      public static Context getAppContext(TrackerBuilder builder) {
         return builder.appContext;
      }

      public static ToggleState getFlagsSource(TrackerBuilder builder) {
         return builder.flagsSource;
      }

      /**
       * The getter names do not match the fields they return; the constructor relies on these
       * pairings as written.
       */
      public static SessionCallbacks getSettingsSource(TrackerBuilder builder) {
         return builder.jobSource;
      }

      public static RequestClient getJobSource(TrackerBuilder builder) {
         return builder.uploaderSource;
      }

      public static SettingsStore getUploaderSource(TrackerBuilder builder) {
         return builder.settingsSource;
      }
   }

   public static void forwardSignal(LocationTracker tracker, Component event) {
      tracker.postIfActive(event);
   }

   public static void startLocalizationOn(LocationTracker tracker, String category) {
      tracker.startLocalization(category);
   }

   public static boolean isEligible(LocationTracker tracker, LocalizationRecord record) {
      return tracker.isUploadable(record);
   }

   public static void forwardStateChange(LocationTracker tracker, BooleanEvent event) {
      tracker.handleStateChange(event);
   }

   public static void forwardSessionEvent(LocationTracker tracker, SessionEvent event) {
      tracker.updateSession(event);
   }

   public static void forwardRiskLevel(LocationTracker tracker, RiskLevel event) {
      tracker.updateToken(event);
   }

   public static void forwardSendResult(LocationTracker tracker, ValueHolder event) {
      tracker.handleSendResult(event);
   }

   public static void forwardFlushError(LocationTracker tracker, SdkError event) {
      tracker.handleFlushResult(event);
   }

   public static void forwardDeparture(LocationTracker tracker, LocalizationRecord event) {
      tracker.handleDeparture(event);
   }

   public static void markSent(LocationTracker tracker, LocalizationRecord record) {
      tracker.removePending(record);
   }

   public static void drainQueue(LocationTracker tracker) {
      tracker.drainPending();
   }

   public static void runOnTrackerSafe(LocationTracker tracker, Runnable task) {
      tracker.runSafely(task);
   }

   /**
    * Runs through runSafely, the same as runOnTrackerSafe.
    */
   public static void runOnTracker(LocationTracker tracker, Runnable task) {
      tracker.runSafely(task);
   }

   public static void scheduleRetryJob(LocationTracker tracker) {
      tracker.scheduleLocationJob();
   }

   public static void runOnTrackerStop(LocationTracker tracker, Runnable task) {
      tracker.post(task);
   }

   public static void runOnTrackerRetry(LocationTracker tracker, Runnable task) {
      tracker.post(task);
   }

   public static void runOnTrackerSchedule(LocationTracker tracker, Runnable task) {
      tracker.post(task);
   }

   public static void runOnTrackerPost(LocationTracker tracker, Runnable task) {
      tracker.post(task);
   }

   public static void runOnTrackerDrain(LocationTracker tracker, Runnable task) {
      tracker.post(task);
   }

   public static void runOnTrackerDispatch(LocationTracker tracker, Runnable task) {
      tracker.post(task);
   }

   public static void runOnTrackerQueue(LocationTracker tracker, Runnable task) {
      tracker.post(task);
   }

   public static void runOnTrackerCleanup(LocationTracker tracker, Runnable task) {
      tracker.post(task);
   }
}
