/*
 * Runs a callback once a deadline on the elapsed-realtime clock has passed, by rechecking
 * repeatedly instead of posting one long delay. startAfter sets the deadline and a recheck
 * interval and starts the check loop if none is running. Each check fires the callback,
 * reschedules itself, or stops when the deadline was cleared. Work goes to the given
 * BackgroundWorker, or to a TaskChain on the background pools when none was given.
 */
package com.alvotia.core;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

public class DeadlineTimer {
    private static final long MIN_SLACK_MILLIS = 10_000L;

    // dependencies
    private BackgroundWorker handler;
    private TimedTask callback;
    private Runnable timeoutRunnable;

    private TaskChain pendingTask;

    // state
    private long deadlineMillis;
    /**
     * Keeps at most one check loop alive.
     */
    private boolean scheduled;
    /**
     * Caps each wait, so a deadline that a later startAfter moves earlier is noticed within one
     * slack period.
     */
    private long slackMillis;

    public DeadlineTimer(BackgroundWorker handler, TimedTask callback) {
        this.handler = handler;
        this.callback = callback;
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                onTimeout(DeadlineTimer.this);
            }
        };
    }

    public DeadlineTimer(TimedTask callback) {
        this(null, callback);
    }

    private synchronized void checkDeadline() {
        long remainingMillis =  remainingMillis();

        if (deadlineMillis == 0L) {
            // timer cancelled.
        } else if (remainingMillis <= 0L) {
            // deadline reached.
            deadlineMillis = 0L;
            // startAfter(0) gets here at once, since min(0, slack) is 0.
            postCallback();
        } else {
            // deadline hasn't been reached, continue timer.
            scheduleAt(remainingMillis, TimeUnit.MILLISECONDS);
            return;
        }

        scheduled = false;
    }

    private long remainingMillis() {
        long elapsedMillis = SystemClock.elapsedRealtime();
        long remainingMillis = deadlineMillis - elapsedMillis;
        return Math.min(remainingMillis, slackMillis);
    }

    private void scheduleAt(long time, TimeUnit timeUnit) {
        if (handler != null) {
            handler.postDelayed(timeoutRunnable, time, timeUnit);
        } else {
            pendingTask = TaskChain.builder()
                    .withExecutor(ThreadPools.getBackgroundPools())
                    .withAction(timeoutRunnable)
                    .withDelay(timeUnit.toMillis(time))
                    .copyTask();
        }

    }

    public static void onTimeout(DeadlineTimer timer) {
        timer.checkDeadline();
    }

    private void postCallback() {
        if (handler != null) {
            handler.post(callback);
        } else {
            pendingTask = TaskChain.builder()
                    .withExecutor(ThreadPools.getBackgroundPools())
                    .withAction(callback)
                    .copyTask();
        }

    }

    // -- public API --

    public synchronized void startAfter(long millisFromNow) {
        long nowMillis = SystemClock.elapsedRealtime();
        // the deadline is rechecked at most every tenth of the delay, but no more often than every 10s.
        deadlineMillis = nowMillis + millisFromNow;
        // For 60_000 ms, 6_000 is raised to 10_000, so there are about six checks; for 300_000 ms
        // the slack is 30_000.
        slackMillis = Math.max(millisFromNow / 10L, MIN_SLACK_MILLIS);

        // While a loop is running, only the new deadline and slack are stored, and the loop picks
        // them up at its next check.
        if (!scheduled) {
            scheduled = true;
            checkDeadline();
        }
    }

    public synchronized void cancel() {
        // set deadline to be zero, so the timer can handle the cancellation.
        deadlineMillis = 0L;
        // With a handler, the queued check is not removed; it still runs, sees the zero deadline
        // and ends the loop.
        if (callback != null) {
            callback.cancel();
        }

        if (pendingTask != null) {
            pendingTask.cancel();
        }
    }
}
