package com.alvotia.core;

import androidx.annotation.NonNull;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * A pending sync: it fires once the interval has passed since the last update, and reports the
 * device clock time it fired at. reschedule() re-arms it with a new delay; cancel() stops it.
 */
public class Session {
    private final long lastUpdateTs;
    private final long interval;
    private final ResultCallback5 callback;
    private ScheduledFuture<?> pending;

    public Session(long lastUpdateTs, long interval, @NonNull ResultCallback5 callback) {
        this.lastUpdateTs = lastUpdateTs;
        this.interval = interval;
        this.callback = callback;
    }

    /** Fires when lastUpdateTs + interval is reached, at once when that time has already passed. */
    public synchronized void start() {
        long delay = lastUpdateTs + interval - System.currentTimeMillis();
        schedule(Math.max(0L, delay));
    }

    public synchronized void reschedule(long delayMillis) {
        schedule(Math.max(0L, delayMillis));
    }

    public synchronized void cancel() {
        if (pending != null) {
            pending.cancel(false);
            pending = null;
        }
    }

    private void schedule(long delayMillis) {
        cancel();
        pending = scheduler().schedule(new Runnable() {
            @Override
            public void run() {
                synchronized (Session.this) {
                    pending = null;
                }
                try {
                    callback.onSuccess(System.currentTimeMillis());
                } catch (Throwable t) {
                    callback.onFailure(t);
                }
            }
        }, delayMillis, TimeUnit.MILLISECONDS);
    }

    private static ScheduledExecutorService scheduler() {
        return ThreadPools.getBackgroundPools().getScheduler();
    }
}
