package com.alvotia.core;

import android.content.Context;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

/**
 * On stop, it replays standby-bucket change events day by day since the last sync and publishes
 * one record per day.
 */
public class StandbyBucketTracker implements Observer {
    private static final String NAME = "zg";
    /**
     * Never looks back more than three days before now, however old the last sync date is.
     */
    public static final int LOOKBACK_DAYS = 3;
    public static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    private static final String TAG = LogTags.tagFor(StandbyBucketTracker.class);
    private final DataSource usageStats;
    private final TimestampStore clock;
    private final EventBus3 eventStore;

    private Integer lastBucket;
    public StandbyBucketPreferences preferences;
    public EventSubscription<Describable> eventListener;

    public static class Builder {
        private TimestampStore clock;
        private DataSource usageStats;

        private final Context context;
        private final EventBus3 store;

        public Builder(Context context, EventBus3 store) {
            this.context = context;
            this.store = store;
        }

        public Builder withClock(TimestampStore clock) {
            this.clock = clock;
            return this;
        }

        public Builder withUsageStats(DataSource usageStats) {
            this.usageStats = usageStats;
            return this;
        }

        public StandbyBucketTracker build() {
            return new StandbyBucketTracker(this);
        }

        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static EventBus3 getStore(Builder builder) {
            return builder.store;
        }

        public static TimestampStore getClock(Builder builder) {
            return builder.clock;
        }

        public static DataSource getUsageStats(Builder builder) {
            return builder.usageStats;
        }
    }

    public StandbyBucketTracker(Builder builder) {
        AppContext.setAppContext(Builder.getContext(builder));
        this.usageStats = Builder.getUsageStats(builder);
        this.clock = Builder.getClock(builder);
        this.eventStore = Builder.getStore(builder);
        this.preferences = new StandbyBucketPreferences(AppContext.getAppContext());
        this.eventListener = new EventSubscription<>(ErrorSeverity.DEFAULT, NAME, new ResultCallback<Describable>() {
            @Override
            public void onResult(Describable data) {
                handleBucketChange(StandbyBucketTracker.this);
            }
        });
    }

    private Calendar resolveStartTime(Calendar endTime) {
        final String lastSyncDate = preferences.getLastSyncDate();
        // On the very first run it only stores a baseline and returns endTime, so the caller's
        // before() check skips any replay.
        if (lastSyncDate == null) {
            saveState(usageStats.count(), formatDate(endTime), clock.getTimestamp());
            return endTime;
        }

        Calendar calendar = TimeUtils.parseCalendar(lastSyncDate, DATE_FORMAT);
        // An unparsable date becomes the minimum calendar, so the three-day lookback below decides
        // the start.
        final Calendar lastSavedTime = calendar == null ? TimeUtils.minimumCalendar() : calendar;

        // Starts the day after the last saved date. For a saved date of 2024-05-01 and now
        // 2024-05-10, this gives max(05-02, 05-07), which is 05-07.
        final Calendar startTime = TimeUtils.addDays(lastSavedTime, 1);
        final Calendar threeDaysAgo = TimeUtils.addDays(endTime, -LOOKBACK_DAYS);

        return TimeUtils.latestOf(startTime, threeDaysAgo);
    }

    private List<SessionKey> queryBucketEvents(Calendar startTime, Calendar endTime) {
        // Never queries before the last sync time, so events that were already published are not
        // counted twice.
        final long lastIngestionMillis = Math.max(preferences.getLastSyncTime(), startTime.getTimeInMillis());
        final long currentMillis = endTime.getTimeInMillis();

        List<SessionKey> usageEvents = usageStats.samplesBetween(lastIngestionMillis, currentMillis);

        return (usageEvents == null) ? null : filterBucketChanges(usageEvents);
    }

    private List<SessionKey> filterBucketChanges(List<SessionKey> events) {
        List<SessionKey> bucketChanges = new ArrayList<>();
        for (SessionKey event : events) {
            if ("standby_bucket_changed".equals(event.getName())) {
                bucketChanges.add(event);
            }
        }
        // Sorted by timestamp, because recordBucketChanges walks the list once with a single
        // index.
        Collections.sort(bucketChanges, new TimestampComparator());
        return bucketChanges;
    }

    public static void handleBucketChange(StandbyBucketTracker tracker) {
        tracker.saveCurrentBucket();
    }

    private void saveState(Integer type, String lastDate, long epochTime) {
        preferences.setLastBucket(type);
        preferences.setLastSyncDate(lastDate);
        preferences.setLastSyncTime(epochTime);
    }

    private void recordBucketChanges(Calendar startTime, Calendar endTime, List<SessionKey> events) {
        Integer carryOverType = preferences.getLastBucket();
        lastBucket = carryOverType;
        int i = 0;
        Calendar currentCal = startTime;
        // Each loop covers one day, from startTime up to the day after. Events before that day's
        // end are consumed and keyed by hour, so a later event in the same hour overwrites an
        // earlier one.
        while (currentCal.before(endTime)) {
            currentCal = TimeUtils.addDays(currentCal, 1);
            TreeMap<Integer, Integer> bucketCounts = new TreeMap<>();
            final long endMillis = currentCal.getTimeInMillis();

            while (i < events.size() && events.get(i).getTimestamp() < endMillis) {
                final SessionKey event = events.get(i);
                lastBucket = event.getCode();
                bucketCounts.put(TimeUtils.hourOfDay(event.getTimestamp()), lastBucket);
                i++;
            }

            // The record carries the bucket in force at the start of the day, labelled with that
            // day's date.
            final CounterSnapshot bucketRecord = new CounterSnapshot.CounterBuilder().setCode(carryOverType).setLabel(TimeUtils.formatCalendar(startTime, DATE_FORMAT)).setCounts(bucketCounts).build();

            eventStore.publish(bucketRecord);

            carryOverType = lastBucket;
            startTime = currentCal;
        }
    }

    private void syncBucketHistory() {
        if (!isEnabled()) return;

        final Calendar nowCal = TimeUtils.calendarAtMillis(clock.getTimestamp());
        final Calendar startTime = resolveStartTime(nowCal);

        if (startTime.before(nowCal)) {

            final List<SessionKey> events = queryBucketEvents(startTime, nowCal);

            if (events != null) {
                recordBucketChanges(startTime, nowCal, events);
                // Saves the last bucket seen. The saved date is yesterday, so today is replayed
                // again on the next sync.
                saveState(lastBucket, formatDate(nowCal), nowCal.getTimeInMillis());
            }
        }
    }

    private String formatDate(Calendar calendar) {
        // Formats the day before the given calendar, not the calendar's own date.
        Calendar secondToLastDay = TimeUtils.addDays(calendar, -1);
        return TimeUtils.formatCalendar(secondToLastDay, DATE_FORMAT);
    }

    public static void runSync(StandbyBucketTracker tracker) {
        tracker.syncBucketHistory();
    }

    private void saveCurrentBucket() {
        final Integer currentBucket = usageStats.count();
        final IntegerHolder currentEvent = new IntegerHolder(currentBucket);
        eventStore.publish(currentEvent);
    }

    @Override
    public void onStart() {
        eventStore.subscribe(Describable.class, eventListener);
    }

    @Override
    public void onStop() {
        // The sync runs on the bus executor rather than on the calling thread.
        eventStore.execute(NAME, SdkModules.sdkModule, new Runnable() {
            @Override
            public void run() {
                runSync(StandbyBucketTracker.this);
            }
        });
    }

    public boolean isEnabled() {
        // Does nothing before Android Pie.
        return DeviceSupport.isAndroidPieOrLater();
    }

    @Override
    public void onError() {
        eventStore.unsubscribe(Describable.class, eventListener);
    }

}
