/*
 * Routes task requests to alarms or to jobs: isMatching picks a scheduler from the source's name,
 * reset reloads both schedulers and clears the one not in use, and cancelJob removes a task id
 * from both. Three settings drive it: enabled gates all scheduling, optimizedMode sends optimized
 * tasks to jobs, and the exact-alarm setting is passed straight to AlarmScheduler. handleEvent
 * refreshes all three from a SettingsStore.
 */
package com.alvotia.core;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Coordinates scheduling between {@link JobSchedulerManager} and {@link AlarmScheduler} depending on the runtime configuration.
 * <p>
 * This class wraps the scheduler implementations and exposes the {@link SessionCallbacks} API so
 * it can react to settings updates.
 */
public class WorkScheduler implements SessionCallbacks {
    private final JobSchedulerManager jobScheduler;
    private final AlarmScheduler alarmScheduler;

    /**
     * Written by setEnabled, not setActive, and it takes effect only when isSupported is true.
     */
    public AtomicBoolean optimizedMode;

    /**
     * Written by setActive; when false, isMatching schedules nothing and reset cancels everything.
     */
    private boolean enabled;

    private static final boolean DEFAULT_ENABLED = true;
    private static final boolean FORCE_DISABLED = false;
    private static final boolean DEBUG_ONLY = false;

    public WorkScheduler(@NonNull final Context context, JobSchedulerManager jobScheduler, @NonNull final AlarmScheduler alarmScheduler) {
        AppContext.setAppContext(context);

        this.jobScheduler = jobScheduler;
        this.alarmScheduler = alarmScheduler;

        this.optimizedMode = new AtomicBoolean();

        this.enabled = DEFAULT_ENABLED;
    }

    private void cancelAlarm(int taskId) {
        this.alarmScheduler.cancelTask(taskId);
    }
    private boolean scheduleJob(RecordSource source) {
        SensorConfig sensorConfig = ConfigMapper.toSensorConfig(source);

        return this.jobScheduler.schedule(sensorConfig);
    }
    private void cancelScheduledJob(int taskId) {
        this.jobScheduler.cancelJob(taskId);
    }
    private boolean isJobPending(int taskId) {
        return this.jobScheduler.isJobPending(taskId);
    }

    private void resetSchedules() {
        if (isSupported()) {
            this.jobScheduler.clearAll();
        }
        this.alarmScheduler.cancelAll();
    }
    private boolean scheduleAlarm(RecordSource source) {
        EventData alarmConfig = EventData.fromRecord(source);

        return this.alarmScheduler.addTask(alarmConfig);
    }
    private boolean isAlarmScheduled(int taskId) {
        return this.alarmScheduler.hasTask(taskId);
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.optimizedMode.set(enabled);
    }

    public boolean isSupported() {
        // Jobs are used only on Oreo or later and only when a JobSchedulerManager was supplied,
        // since the constructor lets that argument be null.
        return DeviceSupport.isAndroidOreoOrLater() && this.jobScheduler != null;
    }

    @Override
    public void reset() {
        this.alarmScheduler.reloadTasks();

        if (isSupported()) {
            this.jobScheduler.reload();
        }

        if (enabled) {
            // Optimized tasks run as jobs when active and as alarms otherwise; the unused scheduler is cleared
            if (isOptimizedActive()) {
                alarmScheduler.cancelAll();
            } else if (isSupported()) {
                jobScheduler.clearAll();
            }
        } else {
            resetSchedules();
        }
    }

    @Override
    public void setActive(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isSupported(int taskId) {
        // The alarm check runs first, and job lookups happen only when jobs are supported.
        return isAlarmScheduled(taskId) || (isSupported() && isJobPending(taskId));
    }

    @Override
    public void handleEvent(SettingsStore settingsStore) {
        // Settings missing from the store default to false.
        boolean visible = settingsStore.getBoolean(EncodedStrings5.encodedString009, false);
        boolean active = settingsStore.getBoolean(EncodedStrings5.encodedString022, false);
        boolean enabled = WakeupScheduler.isWakeupEnabled(SdkConfigManager.getInstance(AppContext.getAppContext()).getOptions(), settingsStore);

        // The first setting drives optimized mode, the second decides whether alarms may be exact,
        // and the wakeup check drives the enabled flag.
        setEnabled(visible);
        setVisible(active);
        setActive(enabled);
    }

    @Override
    public boolean isMatching(RecordSource source) {
        if (enabled) {
            switch (source.getName()) {
                case "alarm": {
                    return scheduleAlarm(source);
                }
                case "job": {
                    // Where jobs are unsupported, a job request returns false instead of falling
                    // back to an alarm.
                    return isSupported() && scheduleJob(source);
                }
                case "optimized":
                default: {
                    // Unrecognized names land here too; for example, an "optimized" source on a
                    // pre-Oreo device has isOptimizedActive false and goes to the alarm scheduler.
                    return isOptimizedActive() ? scheduleJob(source) : scheduleAlarm(source);
                }
            }
        } else {
            return false;
        }
    }

    public boolean isOptimizedActive() {
        return isSupported() && optimizedMode.get();
    }

    @Override
    public void cancelJob(int taskId) {
        // The alarm is cancelled in every case, so an id scheduled either way is removed.
        if (isSupported()) {
            this.cancelScheduledJob(taskId);
        }

        this.cancelAlarm(taskId);
    }

    @Override
    public void setVisible(boolean visible) {
        this.alarmScheduler.setExactAllowed(visible);
    }
}
