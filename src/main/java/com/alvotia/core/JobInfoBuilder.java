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
     * The job itself, run as soon as possible in the config's job service. Its extras carry the
     * action, the description and the config's extras.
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

        return new JobInfo.Builder(job.getPriority(), new ComponentName(context, job.getTargetClass()))
                .setExtras(extras)
                .setOverrideDeadline(0L)
                .setPersisted(job.isEnabled())
                .build();
    }

    /**
     * The trigger for the job, run by {@code service} under {@code jobId}: at the event's start
     * time for a timed event, periodically for a repeating job with an interval, otherwise after
     * the job's delay. The deadline is the start plus the config's flex window.
     */
    public static JobInfo build(Context context, TimedEvent event, int jobId, ComponentName service) {
        SensorConfig job = event.getEvent();
        PersistableBundle extras = new PersistableBundle();
        extras.putString(SdkIdentifiers.JobExtraNames.jobDescriptionExtra(), job.getLabel());

        JobInfo.Builder builder = new JobInfo.Builder(jobId, service)
                .setExtras(extras)
                .setPersisted(job.isEnabled());

        if (event.getElapsed() > 0L) {
            long latency = Math.max(0L, event.getElapsed() - SystemClock.elapsedRealtime());
            builder.setMinimumLatency(latency)
                    .setOverrideDeadline(latency + job.getDurationMillis());
        } else if (job.isRepeating() && job.hasInterval()) {
            if (job.getDurationMillis() > 0L) {
                builder.setPeriodic(job.getIntervalMillis(), job.getDurationMillis());
            } else {
                builder.setPeriodic(job.getIntervalMillis());
            }
        } else {
            builder.setMinimumLatency(job.getDelayMillis())
                    .setOverrideDeadline(job.getDelayMillis() + job.getDurationMillis());
        }

        return builder.build();
    }
}
