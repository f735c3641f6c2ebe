package com.alvotia.core;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import java.util.HashSet;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * A lifecycle extension in charge of managing and scheduling future system alarms intended to
 * dispatch location collection broadcast events.
 */
@SuppressWarnings("WeakerAccess")
public class LocationAlarmScheduler extends LifecycleComponent {
    // region String Constants
    private static final String TAG = LogTags.tagFor(LocationAlarmScheduler.class);
    // endregion

    // region Constants
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_ENABLED = MODE_DEFAULT + 1;
    public static final int MODE_DISABLED = 0;
    /**
     * Default set of collection window times.
     */
    public static final Set<IntPair> SCHEDULE_WINDOWS =
            new HashSet<>(Arrays.asList(new IntPair(12, 0),
                    new IntPair(12, 30),
                    new IntPair(13, 0)));
    public static final int JOB_ID = 712634713;
    public static final int FALLBACK_COUNT = 5;
    /**
     * Default maximum size of the trigger queue.
     */
    public static final int TRIGGER_QUEUE_SIZE = 10;
    public static final int RETRY_LIMIT = 6;
    public static final int BACKOFF_THRESHOLD = RETRY_LIMIT;
    // endregion

    // region Variables
    /**
     * Times of the recent alarm triggers, oldest first.
     */
    @NonNull
    public Queue<Long> triggerTimes;
    private final TimestampStore clock;
    /**
     * Schedules the system alarms.
     */
    private final SessionCallbacks scheduler;
    private final ConsentManager2 eligibility;
    /**
     * Stores the trigger queue, the latest prediction and the alarm label.
     */
    private final SessionBuffer predictor;
    private final DeviceSignals4 sensors;
    public static final boolean allowForeground = true;
    private final SettingsStore config;
    private final ToggleState motionState;
    /**
     * Interval of the scheduled alarm.
     */
    public static final long TRIGGER_WINDOW_MILLIS = TimeUnit.MINUTES.toMillis(30);
    /**
     * The current settings of the component (min and max intervals allowed).
     */
    public SyncConfig settings;
    public static final boolean useDefaultBackoff = true;
    /**
     * The current time window scheduler.
     */
    public TimeWindowScheduler stabilityTimer;
    // region Observers
    public ObservableEventBinding<LabelledBundle> configChangedHolder;
    public ObservableEventBinding<WindowCheck> locationHolder;
    public ObservableEventBinding<NoOpMarkerB> motionHolder;
    public ObservableEventBinding<BooleanEvent> wakeHolder;
    public ObservableEventBinding<ConnectivityEvent> screenHolder;
    // endregion
    // endregion

    private LocationAlarmScheduler(final Builder builder) {
        super(Builder.getExecutor(builder));
        AppContext.setAppContext(Builder.getContext(builder));
        this.clock = Builder.getClock(builder);
        this.scheduler = Builder.getScheduler(builder);
        this.eligibility = Builder.getEligibility(builder);
        this.predictor = Builder.getPredictor(builder);
        this.sensors = Builder.getSensors(builder);
        this.config = Builder.getConfig(builder);
        this.motionState = Builder.getMotionSource(builder);
        this.settings = loadSettings();
        this.stabilityTimer = new TimeWindowScheduler.Builder()
                .setClock(this.clock)
                .setTimestamps(this.config.getRecordSet(ConfigKeys.ALARM_SCHEDULE_WINDOWS, SCHEDULE_WINDOWS))
                .build();

        // region Create observers
        this.configChangedHolder = new ObservableEventBinding<>(new BaseEventHandler<LabelledBundle>(this) {
            @Override
            public void handleEvent(final LabelledBundle event) {
                if (isActive(LocationAlarmScheduler.this)) {
                    dispatchAction(LocationAlarmScheduler.this, event.getLabel());
                }
            }
        });

        this.locationHolder = new ObservableEventBinding<>(new BaseEventHandler<WindowCheck>(this) {
            @Override
            public void handleEvent(final WindowCheck event) {
                if (isActive(LocationAlarmScheduler.this)) {
                    handlePrediction(LocationAlarmScheduler.this, event.getBase());
                }
            }
        });

        this.motionHolder = new ObservableEventBinding<>(new BaseEventHandler<NoOpMarkerB>(this) {
            @Override
            public void handleEvent(final NoOpMarkerB event) {
                applySettings(LocationAlarmScheduler.this, ((ResultHolder) event).getWrapped());
            }
        });

        this.wakeHolder = new ObservableEventBinding<>(new BaseEventHandler<BooleanEvent>(this) {
            @Override
            public void handleEvent(final BooleanEvent event) {
                triggerCheck(LocationAlarmScheduler.this);
            }
        });

        this.screenHolder = new ObservableEventBinding<>(new BaseEventHandler<ConnectivityEvent>(this) {
            @Override
            public void handleEvent(final ConnectivityEvent event) {
                if (!isActive(LocationAlarmScheduler.this)
                        || !event.isConnected()) {
                    LocationAlarmScheduler.this.onPause();
                }
            }
        });
        // endregion

        this.triggerTimes = new PriorityQueue<>(this.config.getInt(ConfigKeys.ALARM_TRIGGER_QUEUE_SIZE, TRIGGER_QUEUE_SIZE));
    }

    public static void init() {
        if (ErrorSeverity.instance.isEnabled()) {
            final SessionCallbacks sh = ServiceLocator2.getSessionCallbacks();
            sh.setLevel(JOB_ID);
            sh.setLevel(5);
            sh.setLevel(6);
        }
    }

    public static void triggerCheck(final LocationAlarmScheduler component) {
        component.checkLastLocation();
    }

    public static void applySettings(final LocationAlarmScheduler component, final SyncConfig base) {
        component.applySettings(base);
    }

    public static void handlePrediction(final LocationAlarmScheduler component, final LocationSample base) {
        component.handlePrediction(base);
    }

    public static void dispatchAction(final LocationAlarmScheduler component, final String origin) {
        component.dispatchAction(origin);
    }

    public static boolean isActive(final LocationAlarmScheduler component) {
        return component.isEligible();
    }

    /**
     * Tells if this component can be enabled and run location collection checks, based on its
     * settings and on the current device state.
     *
     * @return True if this component is "active and running".
     */
    private boolean isEligible() {
        return this.config.getBoolean(ConfigKeys.LOCATION_COLLECTION_ENABLED, true)
                && this.eligibility.isRemote()
                && this.canRunCheck()
                && this.motionState.isLocallyDisabled();
    }

    private boolean canRunCheck() {
        return this.sensors.isBackground();
    }

    @Override
    public void onReady() {
        this.eventBus.unsubscribe(LabelledBundle.class, this.configChangedHolder);
        this.eventBus.unsubscribe(WindowCheck.class, this.locationHolder);
        this.eventBus.unsubscribe(ResultHolder.class, this.motionHolder);
        this.eventBus.unsubscribe(BooleanEvent.class, this.wakeHolder);
        this.eventBus.unsubscribe(ConnectivityEvent.class, this.screenHolder);

        this.triggerTimes.clear();
        unregisterSubscriptions();
    }

    @Override
    public void registerSubscriptions() {
        super.registerSubscriptions();
        this.eventBus.subscribe(ResultHolder.class, this.motionHolder);
        this.eventBus.subscribe(LabelledBundle.class, this.configChangedHolder);
        this.eventBus.subscribe(WindowCheck.class, this.locationHolder);
        this.eventBus.subscribe(BooleanEvent.class, this.wakeHolder);
        this.eventBus.subscribe(ConnectivityEvent.class, this.screenHolder);

        this.triggerTimes = this.predictor.getQueue();
    }

    @Override
    public void onPause() {
        this.scheduler.setLevel(JOB_ID);
        this.scheduler.setLevel(FALLBACK_COUNT);
        this.scheduler.setLevel(BACKOFF_THRESHOLD);
        this.predictor.flush();
    }

    @Override
    public void onStart() {
        this.postIfActive(new CallbackHolder(this.motionHolder));
        this.scheduler.setLevel(FALLBACK_COUNT);
        this.scheduler.setLevel(BACKOFF_THRESHOLD);

        if (!isEligible()) {
            onPause();
        }
    }

    /**
     * Builds and schedules the system alarm.
     *
     * @param windowDateInMillis The next alarm delay in milliseconds.
     */
    private void scheduleAlarm(final long windowDateInMillis) {
        final RecordSource.Builder builder = new RecordSource.Builder()
                .setRequestCode(JOB_ID)
                .setAction(Constants.tokens.alarmAction())
                .setDescription(LocationIntents.describeAction(Constants.tokens.alarmAction()))
                .setIntervalMillis(TRIGGER_WINDOW_MILLIS)
                .setTriggerAtMillis(windowDateInMillis)
                .setWindowMillis(windowDateInMillis)
                .setReceiver(LocationReceiver.class)
                .setFlags(this.getJobFlags());
        if (DeviceSupport.isAndroidOreoOrLater()) {
            builder.setJobService(LocationReceiverJobService.class);
        }

        this.scheduler.isMatching(builder.build());
    }

    /**
     * Handles the latest stored prediction, or stops the alarms when this component is not eligible.
     */
    private void checkLastLocation() {
        if (isEligible()) {
            final WindowCheck sites = this.predictor.getPayload();
            if (sites != null) {
                handlePrediction(sites.getBase());
            }
        } else {
            onPause();
        }
    }

    /**
     * When the location is in transit or unknown, the next alarm follows the trigger queue back off;
     * otherwise the alarms are rescheduled.
     *
     * @param base The most recent location predicted.
     */
    private void handlePrediction(@NonNull final LocationSample base) {
        if (base.isTransit() || base.isUnknown()) {
            this.predictor.setLabel("predictor");
            scheduleAlarm(nextIntervalMillis());
        } else {
            reschedule();
        }
    }

	/**
	 * Applies the new settings; when they differ from the current ones, the latest prediction is
	 * handled again.
	 *
	 * @param base The new component settings received.
	 */
	private void applySettings(final SyncConfig base) {
		if (!this.settings.equals(base)) {
            this.settings = base;
            if (isEligible()) {
                final WindowCheck log = this.predictor.getPayload();
                if (log != null) {
                    handlePrediction(log.getBase());
                }
            } else {
                onPause();
            }
		}
	}

    private void pruneOldTriggers() {
        while (!this.triggerTimes.isEmpty() && isExpired(this.triggerTimes.peek())) {
            this.triggerTimes.poll();
        }
    }

    /**
     * Adds the given time to the trigger queue after dropping expired entries, and stores the queue.
     *
     * @param currentMillis The current time in milliseconds.
     */
    private void recordTrigger(final long currentMillis) {
        pruneOldTriggers();
        this.triggerTimes.add(currentMillis);
        this.predictor.setQueue(this.triggerTimes);
    }

    /**
     * Uses the current alarm trigger queue in order to calculate the growing delay for
     * the next alarm schedule.
     *
     * @return Delay in milliseconds.
     * @see #recordTrigger(long)
     */
    private long nextIntervalMillis() {
        final int previousAlarmCount = this.triggerTimes.size();

        final long millis;
        if (previousAlarmCount >= this.config.getInt(ConfigKeys.ALARM_TRIGGER_QUEUE_SIZE, TRIGGER_QUEUE_SIZE)) {
            // Too many triggers: set next interval with the first item's time
            // plus the max interval.
            millis = this.triggerTimes.peek() + this.settings.getMaxInterval()
                    - System.currentTimeMillis();
        } else {
            final int backoffThreshold = this.config.getInt(ConfigKeys.ALARM_BACKOFF_THRESHOLD, BACKOFF_THRESHOLD);
            if (previousAlarmCount >= backoffThreshold) {
                // Past the threshold: increase the interval exponentially.
                millis = this.computeBackoff(previousAlarmCount, backoffThreshold);
            } else {
                millis = this.computeDelay(previousAlarmCount);
            }
        }

        return Math.max(Math.min(this.settings.getMaxInterval(), millis), this.settings.getMinInterval());
    }

    /**
     * Handles an alarm or boot action, posting a {@link SessionEvent} for the known ones.
     */
    private void dispatchAction(final String origin) {
        if (origin == null) {
            return;
        }

        // region Get the event's time and label
        final long originMillis = this.clock.getTimestamp();
        final String label;
        final String predictor;
        if (origin.equals(Constants.tokens.alarmAction())) {
            predictor = this.predictor.getLabel();
            recordTrigger(System.currentTimeMillis());
            label = "alarm";
        } else if (origin.equals(Constants.tokens.recoveryAlarmAction())) {
            resetPredictor();
            label = "recovery_alarm";
            predictor = null;
        } else if (origin.equals(Intent.ACTION_BOOT_COMPLETED)) {
            resetPredictor();
            label = "boot_completed";
            predictor = null;
        } else {
            label = "unknown";
            predictor = null;
        }

        if (!label.equals("unknown")) {
            this.postIfActive(new SessionEvent.Builder()
                    .setLabel(label)
                    .setTimestampMillis(originMillis)
                    .setSource(predictor)
                    .build());
        }

        // endregion
    }

    private void resetPredictor() {
        this.predictor.commit();
    }

    /**
     * Fetches the current component settings from the config. If none are available, default
     * settings are returned.
     *
     * @return The fetched settings.
     */
    @NonNull
    private SyncConfig loadSettings() {
        final SyncConfig fromFile = SettingsState.buildFrom(this.config);
        return (fromFile == null ? new SyncConfig() : fromFile);
    }

    /**
     * Resets the trigger queue and the predictor, then schedules the next alarm with the delay from
     * the stability timer.
     */
    private void reschedule() {
        this.triggerTimes = new PriorityQueue<>(this.config.getInt(ConfigKeys.ALARM_TRIGGER_QUEUE_SIZE, TRIGGER_QUEUE_SIZE));
        this.scheduler.setLevel(JOB_ID);
        this.predictor.commit();
        final long millis = computeDelayMillis();
        this.predictor.setLabel(millis == this.settings.getMaxInterval() ? "predictor" : "meaningful_time");
        this.scheduleAlarm(millis);
    }

    /**
     * Delay from the stability timer, kept between the min and max intervals of the settings.
     *
     * @return The new delay for the next alarm receiver trigger.
     */
    private long computeDelayMillis() {
        final long stabilityDelay = this.stabilityTimer.getNextDelay();
        return Math.min(this.settings.getMaxInterval(), Math.max(this.settings.getMinInterval(), stabilityDelay));
    }

    /**
     * Exponential back off used by {@link #nextIntervalMillis()} once the trigger count reaches
     * the {@link #BACKOFF_THRESHOLD}.
     *
     * @param count     The number of recorded alarm triggers.
     * @param threshold The threshold from which the back off is applied.
     * @return The delay that must be applied to the next schedule.
     */
    private long computeBackoff(final int count, final int threshold) {
        return this.settings.getMinInterval() * (long) Math.pow(2, count - threshold + 1);
    }

    /**
     * Delay used by {@link #nextIntervalMillis()} below the back off threshold.
     *
     * @param count The number of recorded alarm triggers.
     * @return The min interval, or the min interval times the trigger count when linear delay is configured.
     */
    private long computeDelay(final int count) {
        final long millis;
        final int n = count <= 0 ? 1 : count;
        if (this.config.getInt(ConfigKeys.ALARM_LINEAR_DELAY, 0) == 0) {
            millis = this.settings.getMinInterval();
        } else {
            millis = n * this.settings.getMinInterval();
        }

        return millis;
    }

    private boolean isExpired(final long millis) {
        return millis < System.currentTimeMillis() - this.settings.getMaxInterval();
    }

    private int getJobFlags() {
        return !this.config.getBoolean(ConfigKeys.ALARM_DEFAULT_FLAGS, true)
                ? 1
                : 0;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Marker {
    }

    /**
     * Creates new instances of {@link LocationAlarmScheduler}.
     */
    public static class Builder {

        // region Variables
        private final Context context;
        private final EventBus3 executor;
        private SessionBuffer predictor;
        private SessionCallbacks scheduler;
        private ConsentManager2 eligibilityChecker;
        private SettingsStore configReader;
        private DeviceSignals4 sensors;
        private ToggleState motionSource;
        private TimestampStore clock;
        // endregion

        // region Getters
        public static ToggleState getMotionSource(final Builder builder) {
            return builder.motionSource;
        }

        public static EventBus3 getExecutor(final Builder builder) {
            return builder.executor;
        }

        public static SessionCallbacks getScheduler(final Builder builder) {
            return builder.scheduler;
        }

        public static SessionBuffer getPredictor(final Builder builder) {
            return builder.predictor;
        }

        public static Context getContext(final Builder builder) {
            return builder.context;
        }

        public static DeviceSignals4 getSensors(final Builder builder) {
            return builder.sensors;
        }

        public static SettingsStore getConfig(final Builder builder) {
            return builder.configReader;
        }

        public static ConsentManager2 getEligibility(final Builder builder) {
            return builder.eligibilityChecker;
        }

        public static TimestampStore getClock(final Builder builder) {
            return builder.clock;
        }
        // endregion

        // region Constructors
        public Builder(final Context context, final EventBus3 executor) {
            this.context = context;
            this.executor = executor;
        }
        // endregion

        // region Builder methods
        public Builder setMotionSource(final ToggleState motionSource) {
            this.motionSource = motionSource;
            return this;
        }

        public Builder setClock(final TimestampStore clock) {
            this.clock = clock;
            return this;
        }

        public Builder setPredictor(final SessionBuffer predictor) {
            this.predictor = predictor;
            return this;
        }

        public Builder setScheduler(final SessionCallbacks scheduler) {
            this.scheduler = scheduler;
            return this;
        }

        public Builder setEligibility(final ConsentManager2 eligibilityChecker) {
            this.eligibilityChecker = eligibilityChecker;
            return this;
        }

        public Builder setConfig(final SettingsStore configReader) {
            this.configReader = configReader;
            return this;
        }

        public Builder setSensors(final DeviceSignals4 sensors) {
            this.sensors = sensors;
            return this;
        }

        /**
         * @return Instance built from this builder.
         */
        public LocationAlarmScheduler build() {
            return new LocationAlarmScheduler(this);
        }
        // endregion
    }
}
