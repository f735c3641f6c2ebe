/*
 * Persists the state of a SessionBuffer in two places: scalar settings, the alarm queue and the
 * sync policy go to a preference store opened on each call, while the device header, the bucketed
 * retry records and the current/previous location window go through a CursorJsonEncoder
 * (eventQueue) backed by a ManagedDatabase. A Builder supplies context, logger, event bus, clock
 * and settings, and the constructor registers the context with AppContext, which openPrefs later
 * depends on. Most getters fall back to a default and drop a stored key whose read throws
 * IllegalArgumentException. setHeader, setState and setPayload first clear their old records, so
 * each write replaces rather than adds.
 */
package com.alvotia.core;

import com.alvotia.core.PreferenceStore.PreferenceEditor;
import android.content.Context;

import androidx.annotation.NonNull;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.PriorityQueue;
import java.util.Queue;

import org.json.JSONException;
import org.json.JSONObject;

public class PredictionStore implements SessionBuffer, Thread.UncaughtExceptionHandler {
    private static final String TAG = LogTags.tagFor(SessionBuffer.class);

    /**
     * Fallback passed to configProvider.getInt for the eventQueue fingerprint limit.
     */
    public static final int DEFAULT_TIMEOUT = 42;
    /**
     * Value returned by getCount when no pipeline size is stored or reading it throws.
     */
    public static final int DEFAULT_PIPELINE_SIZE = 10;
    /**
     * Fallback for both the pipeline limit and the state limit of eventQueue.
     */
    public static final int DEFAULT_BULK_SIZE = 30;
    public static final int DEFAULT_PREDICTION_RATE = 30;
    private static final int NO_ORIGIN = 0;
    /**
     * Fallback passed to configProvider.getLong for the eventQueue maximum size.
     */
    public static final long DEFAULT_TIMESTAMP_OFFSET = 241664l;

    private static final int RETRY_LIMIT = 2;

    /**
     * Preference keys inside the visits storage class opened by openPrefs; each names one entry
     * that the getters below read and the setters write or remove.
     */
    private static final String KEY_BULK_RETRIES = "bulk_retries";
    private static final String KEY_ALARM_QUEUE = "alarm_queue";
    private static final String KEY_PIPELINE_SIZE = "pipeline_size";
    private static final String KEY_PREDICTION_RATE = "prediction_rate";
    private static final String KEY_PREDICTION_MODE = "prediction_mode";
    private static final String KEY_STANDBY_BUCKET = "standby_bucket";
    private static final String KEY_PREDICTION_ORIGIN = "prediction_origin";
    private static final String KEY_LAST_EVENT_TIMESTAMP = "last_event_timestamp";
    private static final String KEY_LAST_ALARM_ORIGIN = "last_alarm_origin";
    private static final String KEY_LAST_RADIUS_SIZE = "last_radius_size";
    private static final String KEY_LAST_CHANGE_PREDICTION = "last_change_prediction";

    private final Logger logger;
    private final EventBus3 crashReporter;
    private final TimestampStore clock;
    private final SettingsStore configProvider;

    /**
     * Handed to eventQueue as its database manager, so it has to be created before eventQueue is
     * built.
     */
    public ManagedDatabase sharedPrefs;

    /**
     * Record store behind the header, retry-state and location-window methods; records are grouped
     * by the int type passed to each of its calls.
     */
    public StateStore eventQueue;
    
    private PredictionStore(Builder builder) {
        // AppContext is set here so that openPrefs, which reads AppContext rather than the
        // builder, can open preferences on any later call.
        AppContext.setAppContext(Builder.getContext(builder));
        this.logger = Builder.getLogger(builder);
        this.crashReporter = Builder.getEventBus(builder);
        this.clock = Builder.getClock(builder);
        this.configProvider = Builder.getConfigProvider(builder);

        // Opens the visits database at version 2; errors it reports go to the logger at ERROR
        // severity, not through this class's own uncaughtException.
        this.sharedPrefs = new ManagedDatabase(Builder.getContext(builder), Constants.VisitsStorageNames.visitsDatabaseName(), null, 2, new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(@NonNull Thread thread, @NonNull Throwable throwable) {
                PredictionStore.this.logger.report(TAG, throwable, ErrorSeverity.ERROR);
            }
        });

        // Limits come from configProvider with the class defaults as fallbacks, so build() needs
        // setSettings to have been called or configProvider.getInt throws NullPointerException.
        this.eventQueue = (new CursorJsonEncoder.Builder())
                .setContext(Builder.getContext(builder))
                .setFingerprintLimit(configProvider.getInt(EncodedStrings5.encodedString170, PredictionStore.DEFAULT_TIMEOUT))
                .setPipelineLimit(configProvider.getInt(EncodedStrings5.encodedString171, PredictionStore.DEFAULT_BULK_SIZE))
                .setStateLimit(configProvider.getInt(EncodedStrings5.encodedString172, PredictionStore.DEFAULT_BULK_SIZE))
                .setMaxSize(configProvider.getLong(EncodedStrings5.encodedString173, PredictionStore.DEFAULT_TIMESTAMP_OFFSET))
                .setDbManager(sharedPrefs)
                .build();
    }

    /**
     * Collects the five collaborators; setters return this for chaining and nothing is validated,
     * so any collaborator not set stays null. The static getters let the private constructor read
     * the fields.
     */
    public static class Builder {
        private Context context;
        private EventBus3 eventBus;
        private Logger logger;
        private TimestampStore clock;
        private SettingsStore configProvider;

        public static EventBus3 getEventBus(PredictionStore.Builder builder) {
            return builder.eventBus;
        }

        public static Context getContext(PredictionStore.Builder builder) {
            return builder.context;
        }

        public static TimestampStore getClock(PredictionStore.Builder builder) {
            return builder.clock;
        }

        public static Logger getLogger(PredictionStore.Builder builder) {
            return builder.logger;
        }

        public static SettingsStore getConfigProvider(PredictionStore.Builder builder) {
            return builder.configProvider;
        }

        public PredictionStore.Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public PredictionStore.Builder setClock(TimestampStore clock) {
            this.clock = clock;
            return this;
        }

        public PredictionStore.Builder setSettings(SettingsStore provider) {
            this.configProvider = provider;
            return this;
        }

        public PredictionStore.Builder setLogger(Logger logger) {
            this.logger = logger;
            return this;
        }

        public PredictionStore.Builder setEventBus(EventBus3 eventBus) {
            this.eventBus = eventBus;
            return this;
        }

        /**
         * Each call creates a new store and re-points AppContext at this builder's context.
         */
        public PredictionStore build() {
            return new PredictionStore(this);
        }
    }

    @Override
    public int getPriority() {
        int value = 1;

        try {
            // When reading throws IllegalArgumentException the key is removed and the default 1 is
            // returned.
            value = openPrefs().getInt(KEY_PREDICTION_ORIGIN, 1);
        } catch (IllegalArgumentException e) {
            openPrefs().remove(KEY_PREDICTION_ORIGIN).apply();
        }

        return value;
    }

    @Override
    public void setPriority(int i) {
        openPrefs().putInt(KEY_PREDICTION_ORIGIN, i).apply();
    }

    @Override
    public int getBatchSize() {
        int value = 0;

        try {
            // Returns 0 when nothing is stored or reading throws.
            value = openPrefs().getInt(KEY_PREDICTION_RATE, 0);
        } catch (IllegalArgumentException e) {
            openPrefs().remove(KEY_PREDICTION_RATE).apply();
        }

        return value;
    }

    @Override
    public void setBatchSize(int i) {
        openPrefs().putInt(KEY_PREDICTION_RATE, i).apply();
    }

    @Override
    public int getCount() {
        int value = PredictionStore.DEFAULT_PIPELINE_SIZE;

        try {
            value = openPrefs().getInt(KEY_PIPELINE_SIZE, PredictionStore.DEFAULT_PIPELINE_SIZE);
        } catch (IllegalArgumentException e) {
            openPrefs().remove(KEY_PREDICTION_RATE).apply();
        }

        return value;
    }

    @Override
    public void setCount(int i) {
        openPrefs().putInt(KEY_BULK_RETRIES, i).apply();
    }

    @Override
    public int getPendingCount() {
        int value = 0;

        try {
            // Reads the bulk_retries entry, 0 when absent; release() removes the same entry.
            value = openPrefs().getInt(KEY_BULK_RETRIES, 0);
        } catch (IllegalArgumentException e) {
            openPrefs().remove(KEY_BULK_RETRIES).apply();
        }

        return value;
    }

    @Override
    public void setRetryCount(int i) {
        openPrefs().putInt(KEY_PIPELINE_SIZE, i).apply();
    }

    @Override
    public long getTimeout() {
        long value = 0l;

        try {
            value = openPrefs().getLong(KEY_LAST_EVENT_TIMESTAMP, 0);
        } catch (IllegalArgumentException e) {
            openPrefs().remove(KEY_PREDICTION_RATE).apply();
        }

        return value;
    }

    @Override
    public void setTimeout(long l) {
        openPrefs().putLong(KEY_LAST_CHANGE_PREDICTION, l).apply();
    }

    @Override
    public long getLastTimestamp() {
        long value = 0l;

        try {
            value = openPrefs().getLong(KEY_LAST_CHANGE_PREDICTION, 0);
        } catch (IllegalArgumentException e) {
            openPrefs().remove(KEY_LAST_CHANGE_PREDICTION).apply();
        }

        return value;
    }

    @Override
    public void setLastTimestamp(long l) {
        openPrefs().putLong(KEY_LAST_EVENT_TIMESTAMP, l).apply();
    }

    @Override
    public String getLabel() {
        // Default label returned when none is stored; flush() removes the entry, so this default
        // comes back after it.
        String value = "unknown";

        try {
            value = openPrefs().getString(KEY_LAST_ALARM_ORIGIN, "unknown");
        } catch (IllegalArgumentException e) {
            openPrefs().remove(KEY_PREDICTION_RATE).apply();
        }

        return value;
    }

    @Override
    public void setLabel(String s) {
        openPrefs().putString(KEY_LAST_ALARM_ORIGIN, s).apply();
    }

    @Override
    public float getRatio() {
        // -1 is returned when no ratio is stored or reading it throws.
        float value = -1.f;

        try {
            value = openPrefs().getFloat(KEY_LAST_RADIUS_SIZE, -1.f);
        } catch (IllegalArgumentException e) {
            openPrefs().remove(KEY_PREDICTION_RATE).apply();
        }

        return value;
    }

    @Override
    public void setRatio(float f) {
        openPrefs().putFloat(KEY_LAST_RADIUS_SIZE, f).apply();
    }

    @Override
    public void setMaxItems(Integer integer) {
        // A null argument removes the entry instead of storing a value, so getMaxItems then
        // returns null.
        if (integer != null) {
            openPrefs().putInt(KEY_STANDBY_BUCKET, integer).apply();
        } else {
            openPrefs().remove(KEY_STANDBY_BUCKET).apply();
        }
    }

    @Override
    public Integer getMaxItems() {
        // contains is checked first so that an absent entry yields null rather than a default int.
        if (openPrefs().contains(KEY_STANDBY_BUCKET)) {
            return openPrefs().getInt(KEY_STANDBY_BUCKET);
        } else {
            return null;
        }
    }

    @Override
    public void release() {
        // Drops the bulk_retries entry, after which getPendingCount falls back to 0.
        openPrefs().remove(KEY_BULK_RETRIES).apply();
    }

    @Override
    public void commit() {
        // Drops the stored alarm list, after which getQueue reads its empty default list.
        openPrefs().remove(KEY_ALARM_QUEUE).apply();
    }

    @Override
    public void flush() {
        openPrefs().remove(KEY_LAST_ALARM_ORIGIN).apply();
    }

    @Override
    public void reset() {
        // Performs the same two deletions that setState runs before writing new state.
        this.eventQueue.deleteAll(2);

        this.eventQueue.clearFingerprintType(1);
    }

    @Override
    public void clear() {
        // Clears the type-4 fingerprints that getHeader reads, leaving it nothing to return.
        this.eventQueue.clearFingerprintType(4);
    }

    @Override
    public void setQueue(Queue<Long> queue) {
        // Each alarm time is stored as its decimal string in the queue's iteration order; getQueue
        // re-sorts on reading, so that order does not matter.
        List<String> items = new LinkedList<String>();

        for (Long item : queue) {
            items.add(String.valueOf(item));
        }

        openPrefs().putStringList(KEY_ALARM_QUEUE, items).apply();
    }

    @Override
    public Queue<Long> getQueue() {
        // A PriorityQueue hands back the smallest timestamp first regardless of stored order:
        // stored "30", "10", "20" poll as 10, 20, 30.
        PriorityQueue<Long> alarms = new PriorityQueue<Long>();

        try {
            for (String timestamp : openPrefs().getStringList(KEY_ALARM_QUEUE, new LinkedList<String>())) {
                // Long.parseLong throws NumberFormatException, a subclass of
                // IllegalArgumentException, so one unparsable entry removes the whole stored list;
                // timestamps parsed before it stay in the returned queue.
                alarms.add(Long.parseLong(timestamp));
            }
        } catch (IllegalArgumentException e) {
            openPrefs().remove(KEY_ALARM_QUEUE).apply();
        }

        return alarms;
    }

    @Override
    public SyncConfig getPolicy() {
        PreferenceEditor prefs = openPrefs();
        SyncConfig model = null;

        // Returns null when no policy is stored; a stored string that fails JSON parsing or
        // conversion is removed, so later calls also return null.
        if (prefs.contains(KEY_PREDICTION_MODE)) {
            try {
                SettingsState mode = new SettingsState(new JSONObject(prefs.getString(KEY_PREDICTION_MODE)));

                model = mode.toModel();
            } catch (JSONException | JsonParseException | IllegalArgumentException e) {
                prefs.remove(KEY_PREDICTION_MODE).apply();
            }
        }

        return model;
    }

    @Override
    public void setPolicy(@NonNull SyncConfig config) {
        SettingsState state = new SettingsState(config);
        PreferenceEditor prefs = openPrefs();

        try {
            JSONObject jsonObject = state.toJson();
            // The policy is written as JSON text through the New Relic
            // JSONObjectInstrumentation.toString; a conversion failure removes the entry, so
            // getPolicy then returns null rather than an older policy.
            prefs.putString(KEY_PREDICTION_MODE, !(jsonObject instanceof JSONObject) ? jsonObject.toString() : JSONObjectInstrumentation.toString(jsonObject)).apply();
        } catch (JsonParseException | IllegalArgumentException e) {
            prefs.remove(KEY_PREDICTION_MODE).apply();
        }
    }

    @Override
    public DeviceIdentity getHeader() {
        DeviceIdentity model = null;
        // Only the first stored type-4 record is used; a null or empty list leaves the header
        // null.
        java.util.List<EventRecord2> stored = this.eventQueue.getFingerprintsByType(4);

        if (stored != null && !stored.isEmpty()) {
            EventRecord2 event = stored.get(0);
            JSONObject json = event.getPayload();

            try {
                // A payload that cannot be parsed clears every type-4 record, so the same failure
                // is not met on the next call.
                model = EventPayload.fromJsonString(!(json instanceof JSONObject) ? json.toString() : JSONObjectInstrumentation.toString(json));
            } catch (JSONException | JsonParseException e) {
                this.eventQueue.clearFingerprintType(4);
            }
        }

        return model;
    }

    @Override
    public void setHeader(@NonNull DeviceIdentity identity) {
        // Clearing type 4 first makes this a replacement of the header that getHeader reads.
        this.eventQueue.clearFingerprintType(4);

        EventPayload payload = new EventPayload(identity);

        try {
            // The record is named by the identity's UUID with sequence 1 and priority 4; a
            // JsonParseException while building it skips the save, after the old header has
            // already been cleared.
            EventRecord2 item = new EventRecord2.Builder().setEventName(identity.getUuid()).setSequence(1).setPriority(4).setPayload(payload.toJson()).build();

            enqueueEvent(1, item);
        } catch (JsonParseException e) {}
    }

    private void enqueueEvent(int retryCount, @NonNull EventRecord2 item) {
        this.eventQueue.save(item);
    }

    /**
     * Builds the same shape as the header record, UUID-named with sequence 1, but with a
     * caller-chosen priority: 1 for identities referenced by retry records, 2 for the previous
     * sample's details, 3 for the current sample's details.
     */
    private EventRecord2 buildAlarmEvent(@NonNull DeviceIdentity identity, int priority) throws JsonParseException {
        EventPayload payload = new EventPayload(identity);

        return new EventRecord2.Builder().setEventName(identity.getUuid()).setSequence(1).setPayload(payload.toJson()).setPriority(priority).build();
    }

    @Override
    public OpQueueManager getState() {
        OpQueueManager encoded = null;
        // Returns null when there are no type-2 records; otherwise an OpQueueManager sized by
        // getCount holding five buckets.
        java.util.List<EventRecord2> retries = this.eventQueue.getAll(2);

        if (retries != null && !retries.isEmpty()) {
            int maxDepth = getCount();
            encoded = new OpQueueManager(maxDepth);

            java.util.List<LocalizationRecord> bucket_0 = new ArrayList<>();
            java.util.List<LocalizationRecord> bucket_1 = new ArrayList<>();
            java.util.List<LocalizationRecord> bucket_2 = new ArrayList<>();
            java.util.List<LocalizationRecord> bucket_3 = new ArrayList<>();
            java.util.List<LocalizationRecord> bucket_4 = new ArrayList<>();

            for (EventRecord2 item : retries) {
                try {
                    // Each retry record's metadata is rebuilt into a DeviceRecord2, whose token
                    // looks up the matching type-1 record so toRecordWith can join the two.
                    DeviceRecord2 record = new DeviceRecord2(item.getMetadata());
                    String name = record.getToken();
                    EventRecord2 sequenceRecord = this.eventQueue.getById(1, name);

                    // The stored retry count picks the bucket: counts 0 to 4 go to buckets 0 to 4,
                    // and any other count is dropped without error; a record whose JSON fails to
                    // parse is skipped by the catch.
                    switch (item.getRetryCount()) {
                        case 0:
                            bucket_0.add(record.toRecordWith(sequenceRecord));
                            break;
                        case 1:
                            bucket_1.add(record.toRecordWith(sequenceRecord));
                            break;
                        case 2:
                            bucket_2.add(record.toRecordWith(sequenceRecord));
                            break;
                        case 3:
                            bucket_3.add(record.toRecordWith(sequenceRecord));
                            break;
                        case 4:
                            bucket_4.add(record.toRecordWith(sequenceRecord));
                            break;
                    }
                } catch (JSONException | JsonParseException e) {
                    continue;
                }
            }

            // Buckets are filled in index order after the loop, so records keep their stored order
            // within each bucket.
            encoded.addAllToBucket(0, bucket_0);
            encoded.addAllToBucket(1, bucket_1);
            encoded.addAllToBucket(2, bucket_2);
            encoded.addAllToBucket(3, bucket_3);
            encoded.addAllToBucket(4, bucket_4);
        }

        return encoded;
    }

    @Override
    public void setState(@NonNull OpQueueManager state) {
        // Old retry state is deleted before writing; if a JsonParseException occurs, saveBatch is
        // never reached and no type-2 records remain.
        this.eventQueue.deleteAll(2);
        this.eventQueue.clearFingerprintType(1);

        try {
            List<EventRecord2> toSave = new ArrayList<EventRecord2>();

            appendEvents(0, state.getBucket(0), toSave);
            appendEvents(1, state.getBucket(1), toSave);
            appendEvents(2, state.getBucket(2), toSave);
            appendEvents(3, state.getBucket(3), toSave);
            appendEvents(4, state.getBucket(4), toSave);

            // All bucket records are saved in one batch, only after every bucket has converted.
            this.eventQueue.saveBatch(2, toSave);
        } catch (JsonParseException e) {
            return;
        }
    }

    /**
     * Turns each record into a sequence-2 event named by its LocationKey, stamping the bucket
     * index as its retry count so getState can put it back in the same bucket; a referenced
     * identity is saved at once as its own alarm record with priority 1.
     */
    private void appendEvents(int retryCount, List<LocalizationRecord> records, List<EventRecord2> events) throws JsonParseException {
        for (LocalizationRecord item : records) {
            DeviceRecord2 record = new DeviceRecord2(item);
            EventRecord2 sequenceItem = new EventRecord2.Builder().setEventName(LocationKey.fromRecord(item).toKey()).setSequence(2).setRetryCount(retryCount).setMetadata(record.toJson()).build();

            events.add(sequenceItem);

            if (item.hasRef()) {
                enqueueEvent(1, buildAlarmEvent(item.getRef(), 1));
            }
        }
    }

    /**
     * Saves a sample as a sequence-4 record named by the current clock timestamp and tagged with
     * the index string ("previous" or "current") that loadLocation passes to find it again.
     */
    private void storeLocation(@NonNull LocationSample sample, String index) throws JsonParseException {
        LocationEvent location = new LocationEvent(sample);

        enqueueEvent(4, new EventRecord2.Builder().setEventName(Long.toString(this.clock.getTimestamp())).setSequence(4).setContext(location.toJson()).setSessionId(index).build());
    }

    /**
     * Reads the first record stored for the index; if the sample carries a session id, the linked
     * type-1 record is passed to parseEvent, otherwise the sample is rebuilt from its own context.
     * Returns null when nothing is stored.
     */
    private LocationSample loadLocation(String index) throws JsonParseException, JSONException {
        LocationSample model = null;
        java.util.List<EventRecord2> stored = this.eventQueue.getByOrder(4, index);

        if (stored != null && !stored.isEmpty()) {
            EventRecord2 event = stored.get(0);
            JSONObject context = event.getContext();
            LocationEvent location = new LocationEvent(context);
            String signal = location.getSessionId();

            if (signal != null) {
                model = location.parseEvent(this.eventQueue.getById(1, signal));
            } else {
                model = location.toEvent();
            }
        }

        return model;
    }

    @Override
    public WindowCheck getPayload() {
        WindowCheck window = null;

        try {
            // The previous sample is optional; a window is built only when a current sample
            // exists, otherwise null is returned.
            LocationSample override = loadLocation("previous");
            LocationSample base = loadLocation("current");

            if (base != null) {
                window = (new WindowCheck.Builder()).withOverride(override).withBase(base).build();
            }
        } catch (JsonParseException | JSONException e) {
            // Any parse failure wipes the same record sets that setPayload clears before writing,
            // so the broken window is not read again.
            this.eventQueue.deleteAll(4);

            this.eventQueue.clearFingerprintType(2);
            this.eventQueue.clearFingerprintType(3);
        }

        return window;
    }

    @Override
    public void setPayload(@NonNull WindowCheck window) {
        // Old window records are cleared first so a new write fully replaces the previous window.
        this.eventQueue.deleteAll(4);

        this.eventQueue.clearFingerprintType(2);
        this.eventQueue.clearFingerprintType(3);

        try {
            LocationSample override = window.getOverride();

            // The previous sample is optional; its details, if any, are saved with alarm priority
            // 2, while the current sample's details use priority 3.
            if (override != null) {
                storeLocation(override, "previous");

                DeviceIdentity overrideDetails = override.getDetails();

                if (overrideDetails != null) {
                    enqueueEvent(1, buildAlarmEvent(overrideDetails, 2));
                }
            }

            LocationSample base = window.getBase();
            storeLocation(base, "current");

            DeviceIdentity baseDetails = base.getDetails();

            if (baseDetails != null) {
                enqueueEvent(1, buildAlarmEvent(baseDetails, 3));
            }
        } catch (JsonParseException e) {}
    }

    /**
     * Returns null when the key is absent or its JSON cannot be parsed; an unparsable entry is
     * also removed.
     */
    private PersistedModel loadPersistedModel(String key) {
        PreferenceEditor prefs = openPrefs();

        if (prefs.contains(key)) {
            try {
                return new PersistedModelRecord(new JSONObject(prefs.getString(key))).toModel();
            } catch (JSONException | JsonParseException e) {
                prefs.remove(key).apply();
                return null;
            }
        }

        return null;
    }

    /**
     * Writes the model as JSON text under the given key; a conversion failure removes the key
     * instead of keeping a stale value.
     */
    private void storePersistedModel(String key, @NonNull PersistedModel model) {
        PersistedModelRecord record = new PersistedModelRecord(model);
        PreferenceEditor prefs = openPrefs();

        try {
            JSONObject jsonObject = record.toJson();
            prefs.putString(key, !(jsonObject instanceof JSONObject) ? jsonObject.toString() : JSONObjectInstrumentation.toString(jsonObject)).apply();
        } catch (JsonParseException e) {
            prefs.remove(key).apply();
        }
    }

    @NonNull
    private PreferenceEditor openPrefs() {
        try {
            return PreferenceStore.of(AppContext.getAppContext()).open(Constants.VisitsStorageNames.visitsStorageClass());
        } catch (IllegalArgumentException e) {
            this.logger.report(TAG, e, ErrorSeverity.ERROR, false);

            return PreferenceStore.of(AppContext.getAppContext()).open(Constants.VisitsStorageNames.visitsStorageClass());
        }
    }

    @Override
    public void uncaughtException(@NonNull Thread thread, @NonNull Throwable throwable) {
        crashReporter.post(new CrashReport(Thread.currentThread(), throwable, ErrorSeverity.ERROR));
    }

    /**
     * Static accessor for the logger of a given store.
     */
    public static Logger getLogger(PredictionStore store) {
        return store.logger;
    }

    public static String getTag() {
        return PredictionStore.TAG;
    }
}
