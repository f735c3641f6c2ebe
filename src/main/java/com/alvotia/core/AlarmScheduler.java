package com.alvotia.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class AlarmScheduler {

  public static  final int MODE_NONE = 0;
  public AlarmStore storage;
  private final MapHelper ordering;
  public Map<String, TimedSample2> pendingTasks;
  public AtomicBoolean allowWhileIdle;

  private static final String LOG_TAG = LogTags.tagFor(AlarmScheduler.class);

  public static final long FIVE_MINUTES_MS = TimeUnit.MINUTES.toMillis(5);

  @KeepAnnotation
  private static final AtomicReference<AlarmScheduler> instance =
      new AtomicReference<>();

  private AlarmScheduler(Context context) {
    Preconditions.initContext(context);
    this.storage = new AlarmStore(context);
    this.ordering = new MapHelper();
    this.pendingTasks = new HashMap<>();
    this.allowWhileIdle = new AtomicBoolean();
  }

  private AlarmManager getAlarmManager() {
    return (AlarmManager)
        Preconditions.getContext()
        .getSystemService(Context.ALARM_SERVICE);
  }

  public static AlarmScheduler getInstance(Context context) {
    if (instance.get() == null) {
      instance.compareAndSet(null, new AlarmScheduler(context));
    }

    return instance.get();
  }

  private void onAlarmScheduled(long elapsedTimestamp, long wallClockTimestamp) {
  }

  private void onTaskAdded(TimedSample2 task) {
  }

  private PendingIntent createPendingIntent() {
    Intent triggerIntent = new Intent(
        Preconditions.getContext(),
        AlarmHelperReceiver.class
    );
    triggerIntent.setAction(Constants.AlarmEventNames.alarmTriggeredEventClass());
    triggerIntent.setPackage(
        Preconditions.getContext().getPackageName()
    );
    return PendingIntent.getBroadcast(
        Preconditions.getContext(),
        Constants.AlarmEventNames.alarmCode(),
        triggerIntent,
        IntentUtils.withMutabilityFlag(PendingIntent.FLAG_UPDATE_CURRENT)
    );
  }

  private int toAlarmType(int alarmType) {
    switch (alarmType) {
      case MODE_NONE:
      default:
        return AlarmManager.ELAPSED_REALTIME_WAKEUP;
      case 1:
        return AlarmManager.ELAPSED_REALTIME;
    }
  }

  private void cancelAlarm() {
    AlarmManager alarmManager = getAlarmManager();
    PendingIntent triggerIntent = createPendingIntent();
    alarmManager.cancel(triggerIntent);
    triggerIntent.cancel();
    storage.setNextAlarmTs(0L);
  }

  public static void clearAll(Context context) {
    AlarmScheduler instance = getInstance(context);
    instance.storage.clearNextAlarm();
    instance.pendingTasks.clear();
  }

  private void dispatchTask(TimedSample2 task) {
    EventData sourceEvent = task.getSource();
    Intent actionIntent = new Intent(
        Preconditions.getContext(),
        sourceEvent.getType()
    );
    actionIntent.setAction(sourceEvent.getLabel());
    actionIntent.setPackage(Preconditions.getContext().getPackageName());
    actionIntent.putExtra(
        Constants.SchedulerExtraNames.originalTimestampExtra(),
        task.getTimestamp()
    );
    actionIntent.putExtra(
        Constants.SchedulerExtraNames.triggerTypeExtra(),
        "alarm"
    );
    if (sourceEvent.getPayload() != null) {
      actionIntent.putExtras(
          BundleConverter.toBundle(sourceEvent.getPayload())
      );
    }
    Preconditions.getContext().sendBroadcast(actionIntent);
  }

  private void scheduleNext() {
    TimedSample2 next = ordering.findMin(pendingTasks);
    if (next == null) {
      cancelAlarm();
    } else {
      long elapsedAt = next.getElapsed();
      long wallClockAt = next.getTimestamp();
      if (storage.getNextAlarmTs() != elapsedAt) {
        if (elapsedAt
              < SystemClock.elapsedRealtime()) {
          pendingTasks.remove(next.getName());
          storage.setAlarmMap(pendingTasks);
          scheduleNext();
        } else {
          AlarmManager alarmManager = getAlarmManager();
          if (alarmManager != null) {
            if (allowWhileIdle.get()
                  && DeviceSupport.supportsAdvertisingId()) {
              alarmManager.setAndAllowWhileIdle(
                  toAlarmType(next.getSourceIndex()),
                  elapsedAt,
                  createPendingIntent()
              );
            } else {
              alarmManager.set(
                  toAlarmType(next.getSourceIndex()),
                  elapsedAt,
                  createPendingIntent()
              );
            }
            storage.setNextAlarmTs(elapsedAt);
            onAlarmScheduled(elapsedAt, wallClockAt);
          }
        }
      }
    }
  }

  public synchronized boolean hasTask(int code) {
    return pendingTasks.containsKey(Integer.toString(code));
  }

  public synchronized void cancelAll() {
    pendingTasks.clear();
    storage.setAlarmMap(pendingTasks);
    scheduleNext();
  }

  public synchronized void cancelTask(int code) {
    String key = Integer.toString(code);
    TimedSample2 task = pendingTasks.get(key);
    if (task != null) {
      pendingTasks.remove(key);
      storage.setAlarmMap(pendingTasks);
      scheduleNext();
    }
  }

  public synchronized void setExactAllowed(boolean value) {
    allowWhileIdle.set(value);
  }
  public synchronized boolean addTask(EventData eventData) {
    long elapsedAt = eventData.getTimestamp() + SystemClock.elapsedRealtime();
    long wallClockAt = TimeUtils.toWallClock(elapsedAt);
    if (elapsedAt < SystemClock.elapsedRealtime()) {
      return false;
    }
    TimedSample2 task = new TimedSample2
        .Builder()
        .setSource(eventData)
        .setSortKey(elapsedAt)
        .setTimestampMs(wallClockAt)
        .build();
    this.pendingTasks.put(task.getName(), task);
    this.storage.setAlarmMap(pendingTasks);
    onTaskAdded(task);
    scheduleNext();

    return true;
  }

  public synchronized void reloadTasks() {
    this.pendingTasks = storage.getAlarmMap();
  }

  public void processDueTasks() {
    this.pendingTasks = storage.getAlarmMap();

    long currentElapsed = SystemClock.elapsedRealtime();

    List<TimedSample2> expired =
        ordering.selectOlderThan(pendingTasks, currentElapsed + FIVE_MINUTES_MS);

    if (!expired.isEmpty()) {
      ordering.removeEntries(pendingTasks, expired);

      Collections.sort(expired);

      for (TimedSample2 item : expired) {
        dispatchTask(item);

        EventData sourceEvent = item.getSource();
        if (sourceEvent.hasDuration()) {
          long consumedTime =
                (item.getElapsed() > currentElapsed)
                ? item.getElapsed() - currentElapsed : 0L;

          long newElapsedRep =
              SystemClock.elapsedRealtime()
              + consumedTime
              + sourceEvent.getDuration();

          long wallClockAt = TimeUtils.toWallClock(newElapsedRep);

          if (newElapsedRep > SystemClock.elapsedRealtime()) {
            TimedSample2 replacement = new TimedSample2
                .Builder()
                .setSource(sourceEvent)
                .setSortKey(newElapsedRep)
                .setTimestampMs(wallClockAt)
                .build();
            pendingTasks.put(Integer.toString(sourceEvent.getCode()), replacement);
          }
        }
      }
      storage.setAlarmMap(pendingTasks);
    }
    scheduleNext();
  }
}
