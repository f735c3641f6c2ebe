/*
 * Keeps two sets of pending jobs, persists both through a JobStore and hands them to the Android
 * JobScheduler. Non-repeating jobs with a positive delay go into jobsById with an elapsed-realtime
 * deadline, and the earliest of them holds one shared system job id that rescheduleNext moves
 * whenever the map changes. Every other job goes into triggerJobsById and is scheduled at once
 * under its priority as id. onJobFinished and runDueJobs reload from the store, drop inexact jobs
 * after a clock rollback, dispatch what is due and re-arm interval jobs.
 */
package com.alvotia.core;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public class JobSchedulerManager {
    private static final String TAG = LogTags.tagFor(JobSchedulerManager.class);
    /**
     * Look-ahead window for runDueJobs: timed jobs due within five minutes of now are dispatched
     * in the same pass.
     */
    public static final long FIVE_MINUTES_MILLIS = TimeUnit.MINUTES.toMillis(5);

    @KeepAnnotation
    private static final AtomicReference<JobSchedulerManager> INSTANCE = new AtomicReference<>();
    private final MapHelper jobQueue;
    private final JobScheduler jobScheduler;
    public Map<String, TimedEvent> jobsById;
    public Map<String, TimedEvent> triggerJobsById;
    private final JobStore store;

    private JobSchedulerManager(Context context) {
        AppContext.setAppContext(context);

        store = new JobStore(context);
        jobQueue = new MapHelper();
        jobScheduler = (JobScheduler) AppContext.getAppContext().getSystemService(
                Context.JOB_SCHEDULER_SERVICE);
        jobsById = new HashMap<>();
        triggerJobsById  = new HashMap<>();
    }

    /**
     * Points the single shared system job at the earliest timed job, or cancels it when none
     * remain.
     */
    private void rescheduleNext() {
        TimedEvent next = jobQueue.findMin(jobsById);

        if (next == null)
            cancelNext();
        else {
            long nextTs = next.getElapsed();
            // The stored next time already matches this deadline, so the system job is left as it
            // is rather than rebuilt.
            if (store.getNextJobTime() == nextTs)
                return;

            // A deadline already in the past is dropped without running and the search repeats;
            // each round removes one entry, so the recursion ends at an empty map or a future
            // deadline.
            if (nextTs<SystemClock.elapsedRealtime()) {
                jobsById.remove(next.getName());
                store.saveJobs(jobsById);
                rescheduleNext();
            }
            else {
                scheduleTriggered(next);
                store.setNextJobTime(nextTs);
                onElapsed(nextTs);
            }
        }
    }

    private void scheduleJob(TimedEvent foc) {
        if (jobScheduler != null)  {
            JobInfo jobInfo =
                    JobInfoBuilder.build(AppContext.getAppContext(), foc);

            try {
                jobScheduler.schedule(jobInfo);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Lazy singleton: if two threads race, both may build a manager, but compareAndSet stores only
     * the first and both callers return that one.
     */
    public static JobSchedulerManager getInstance(Context context) {
        JobSchedulerManager instance = INSTANCE.get();
        if (instance == null) {
            INSTANCE.compareAndSet(null, new JobSchedulerManager(context));
            instance = INSTANCE.get();
        }
        return instance;
    }

    /**
     * Returns a new map holding only entries whose event and config are non-null and whose config
     * is exact; the input map is not modified.
     */
    private Map<String, TimedEvent> filterValid(@NonNull Map<String, TimedEvent> jobs) {
        Map<String, TimedEvent> copy = new HashMap<>();

        for (Map.Entry<String, TimedEvent> entry: jobs.entrySet()) {
            TimedEvent event = entry.getValue();

            if (event == null)
                continue;

            SensorConfig job = event.getEvent();

            if (job == null || !job.isExact())
                continue;

            copy.put(entry.getKey(), event);
        }

        return copy;
    }

    private void onElapsed(long nextTs) {
    }

    private void onJobScheduled(TimedEvent foc) {
    }

    /**
     * Resetting the stored time to zero keeps rescheduleNext from skipping the next timed job as
     * already scheduled.
     */
    private void cancelNext() {
        if (jobScheduler != null)
            jobScheduler.cancel(Constants.JobSchedulerCodes.jobSchedulerCode());

        store.setNextJobTime(0);
    }

    public static void flushStore(Context context) {
        JobSchedulerManager manager = getInstance(context);
        manager.store.clear();
    }

    private void scheduleTriggered(TimedEvent foc) {
        int accurateCode;

        if (jobScheduler != null)  {
            // An event with a positive deadline takes the shared timed-job id, so scheduling it
            // replaces whichever timed job the system held; any other event uses its config's
            // priority as id.
            accurateCode = foc.getElapsed() > 0
                    ? Constants.JobSchedulerCodes.jobSchedulerCode()
                    : foc.getEvent().getPriority();

            ComponentName serviceName = new ComponentName(
                    AppContext.getAppContext(), JobTriggeredService.class);
            JobInfo jobInfo =
                    JobInfoBuilder.build(AppContext.getAppContext(), foc, accurateCode, serviceName);

            try {
                jobScheduler.schedule(jobInfo);
            } catch (Throwable e) {
            }
        }
    }

    private void addTrigger(SensorConfig job) {
        // add trigger directly
        TimedEvent foc = new TimedEvent(job);

        triggerJobsById.put(foc.getName(), foc);
        store.saveAgelessJobs(triggerJobsById);
        scheduleTriggered(foc);
    }

    /**
     * Reloads triggers from the store, then schedules the finished trigger's follow-up job; a
     * trigger whose config has no interval is removed afterwards, so it runs only once.
     */
    synchronized public void onJobFinished(int jobId) {
        triggerJobsById = store.getAgelessJobs();

        if (store.isClockRolledBack()) {
            triggerJobsById = filterValid(triggerJobsById);
            store.saveAgelessJobs(triggerJobsById);
        }

        String eventKey = Integer.toString(jobId);
        TimedEvent foc = triggerJobsById.get(eventKey);

        if (foc != null) {
            scheduleJob(foc);

            SensorConfig job = foc.getEvent();

            if (job != null && !job.hasInterval()) {
                triggerJobsById.remove(eventKey);
                store.saveAgelessJobs(triggerJobsById);
            }
        }
    }

    /**
     * With jobsById empty, rescheduleNext cancels the shared timed job; each trigger's system job
     * is then cancelled by its priority id.
     */
    synchronized public void clearAll() {
        jobsById.clear();
        store.saveJobs(jobsById);
        rescheduleNext();

        for (TimedEvent foc : triggerJobsById.values()) {
            jobScheduler.cancel(foc.getEvent().getPriority());
        }
    }

    /**
     * The id is looked up as a string key in both maps; removing a timed job moves the shared
     * system slot, while a trigger's system job is cancelled directly by this id.
     */
    synchronized public void cancelJob(int jobId) {
        String eventKey = Integer.toString(jobId);

        if (jobsById.containsKey(eventKey)) {
            TimedEvent foc = jobsById.get(eventKey);

            if (foc != null) {
                jobsById.remove(eventKey);
                store.saveJobs(jobsById);
                rescheduleNext();
            }
        }

        if (triggerJobsById.containsKey(eventKey)) {
            TimedEvent foc = triggerJobsById.get(eventKey);

            if (foc != null) {
                triggerJobsById.remove(eventKey);
                store.saveAgelessJobs(triggerJobsById);
                jobScheduler.cancel(jobId);
            }
        }
    }

    /**
     * Always returns true. A non-repeating job with a positive delay becomes a timed job; a
     * repeating job, or one whose delay works out to zero or less, becomes a trigger.
     */
    synchronized public boolean schedule(SensorConfig job) {
        if (!job.isRepeating()) {
            // A non-zero interval wins over the delay: interval 60000 and delay 5000 give 60000;
            // interval 0 and delay 5000 give 5000.
            long delayMillis =
                    job.getIntervalMillis() != 0
                            ? job.getIntervalMillis()
                            : job.getDelayMillis();

            if (delayMillis > 0) {
                final long nextElapsedRealtime =
                        delayMillis + SystemClock.elapsedRealtime();
                final long nextEpochTime =
                        delayMillis + System.currentTimeMillis();
                final TimedEvent foc =
                        new TimedEvent(job, nextElapsedRealtime, nextEpochTime);

                onJobScheduled(foc);

                jobsById.put(foc.getName(), foc);
                store.saveJobs(jobsById);
                rescheduleNext();
                return true;
            }
        }

        addTrigger(job);
        return true;
    }

    synchronized public void reload() {
        jobsById = store.getJobs();
        triggerJobsById = store.getAgelessJobs();
    }

    synchronized public boolean isJobPending(int jobId) {
        return (jobScheduler.getPendingJob(Constants.JobSchedulerCodes.jobSchedulerCode()) !=  null ||
                jobScheduler.getPendingJob(jobId) != null);
    }

    synchronized public void runDueJobs() {
        jobsById = store.getJobs();

        if (store.isClockRolledBack()) {
            jobsById = filterValid(jobsById);
            store.saveJobs(jobsById);
        }

        final long currentTimestamp = SystemClock.elapsedRealtime();

        // Now plus five minutes is the cutoff for the jobs selected here, which are then removed
        // from the map and dispatched below.
        List<TimedEvent> olderJobs =
                jobQueue.selectOlderThan(jobsById,
                        currentTimestamp + FIVE_MINUTES_MILLIS);

        if (!olderJobs.isEmpty()) {
            jobQueue.removeEntries(jobsById, olderJobs);
            Collections.sort(olderJobs);

            for (TimedEvent foc : olderJobs) {
                scheduleJob(foc);

                SensorConfig job = foc.getEvent();

                if (job.hasInterval()) {
                    // remaining time until the job's start, if it lies in the future
                    long start;
                    // Example: now 1,000,000 and deadline 1,120,000 give start 120,000; with
                    // interval 600,000 the next deadline is about 1,720,000. An overdue job gets
                    // start 0, so it is re-armed one interval from now.
                    if (foc.getElapsed() > currentTimestamp)
                        start = (foc.getElapsed() - currentTimestamp);
                    else
                        start = 0;

                    final long nextElapsedRealtimeInterval =
                            SystemClock.elapsedRealtime() + start + job.getIntervalMillis();
                    final long nextEpochInterval =
                            System.currentTimeMillis() + start + job.getIntervalMillis();

                    // Holds only when start plus interval is positive, so an overdue job with a
                    // zero or negative interval is not re-added; the re-armed job is keyed by its
                    // priority as a string.
                    if (nextElapsedRealtimeInterval > SystemClock.elapsedRealtime()) {
                        jobsById.put(Integer.toString(job.getPriority()),
                                new TimedEvent(
                                        job,
                                        nextElapsedRealtimeInterval,
                                        nextEpochInterval));
                    }
                }
            }

            store.saveJobs(jobsById);
        }

        // Runs even when nothing was due, so the shared system job follows the earliest remaining
        // deadline.
        rescheduleNext();
    }
}
