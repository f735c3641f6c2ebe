package com.alvotia.core;

import android.app.job.JobInfo;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;
import android.os.SystemClock;

/**
 * Turns the {@link SensorConfig} of a {@link TimedEvent} into a {@link JobInfo} for
 * {@link JobSchedulerManager}. The config gives the job id (priority), the job service (target
 * class), the action (tag), the description (label), the extras (policy), the delay, the interval,
 * the flex window (duration) and whether the job is kept across reboots (enabled).
 */
public final class JobInfoBuilder {

    private JobInfoBuilder() {}

    /**
     * The job itself, in the config's job service and under the config's id (replacing the
     * trigger that fired). A repeating job with an interval runs periodically from then on; any
     * other job runs as soon as possible. Its extras carry the action, the description and the
     * config's extras.
     */
    public static JobInfo build(Context context, TimedEvent event) {
        SensorConfig job = event.getEvent();
        PersistableBundle extras = new PersistableBundle();
        extras.putString(SdkIdentifiers.JobExtraNames.jobActionExtra(), job.getTag());
        extras.putString(SdkIdentifiers.JobExtraNames.jobDescriptionExtra(), job.getLabel());
        PersistableBundle bundle = BundleConverter.toPersistableBundle(job.getPolicy());
        if (bundle != null) {
            extras.putPersistableBundle(SdkIdentifiers.JobExtraNames.jobBundleExtra(), bundle);
        }

        JobInfo.Builder builder = new JobInfo.Builder(job.getPriority(), new ComponentName(context, job.getTargetClass()))
                .setExtras(extras)
                .setPersisted(job.isEnabled());
        if (job.isRepeating() && job.hasInterval()) {
            if (job.getDurationMillis() > 0L) {
                builder.setPeriodic(job.getIntervalMillis(), job.getDurationMillis());
            } else {
                builder.setPeriodic(job.getIntervalMillis());
            }
        } else {
            builder.setOverrideDeadline(0L);
        }
        return builder.build();
    }

    /**
     * The trigger for the job, run once by {@code service} under {@code jobId}: at the event's
     * start time for a timed event, otherwise after the job's delay. The deadline is that time
     * plus the config's flex window.
     */
    public static JobInfo build(Context context, TimedEvent event, int jobId, ComponentName service) {
        SensorConfig job = event.getEvent();
        PersistableBundle extras = new PersistableBundle();
        extras.putString(SdkIdentifiers.JobExtraNames.jobDescriptionExtra(), job.getLabel());

        long latency = event.getElapsed() > 0L
                ? Math.max(0L, event.getElapsed() - SystemClock.elapsedRealtime())
                : job.getDelayMillis();
        return new JobInfo.Builder(jobId, service)
                .setExtras(extras)
                .setPersisted(job.isEnabled())
                .setMinimumLatency(latency)
                .setOverrideDeadline(latency + job.getDurationMillis())
                .build();
    }
}
