package com.alvotia.core;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

public class DelayedTask2 implements Runnable {
    private Runnable task;
    private TaskChain timer;

    private boolean pending;
    private boolean done;

    private long startTime;
    private long delayMillis;

    public synchronized boolean isPending() {
        return pending;
    }

    public synchronized boolean isDone() {
        return done;
    }

    public synchronized boolean schedule(@NonNull Runnable task, long delay, @NonNull TimeUnit unit) {
        if (pending || delay <= 0) return false;

        this.task = task;
        pending = true;
        done = false;
        startTime = SystemClock.elapsedRealtime();
        delayMillis = unit != TimeUnit.MILLISECONDS ? unit.toMillis(delay) : delay;
        this.timer = TaskChain.builder()
                              .setExecutor(ThreadPools.getBackgroundPools())
                              .setTask(this)
                              .setDelayMillis(delayMillis)
                              .buildAndStart();
        return true;
    }

    public synchronized boolean pause() {
        if (!pending) return false;

        pending = false;
        timer.cancel();

        // keep the remaining delay so that resume() continues where it stopped
        long elapsed = SystemClock.elapsedRealtime() - startTime;
        delayMillis = Math.max(0, delayMillis - elapsed);

        return true;
    }

    public synchronized boolean resume() {
        return schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }

    public synchronized boolean stopIfNotDone() {
        boolean done = !this.done;

        if (done) cancel();

        return done;
    }

    public synchronized boolean cancel() {
        if (!pending) return false;

        if (timer != null) {
            timer.cancel();
        }

        pending = false;
        delayMillis = 0;

        return true;
    }

    public synchronized boolean reset() {
        if (pending) return false;

        delayMillis = 0;
        done = false;
        startTime = 0;

        return true;
    }

    @Override
    public void run() {
        synchronized (this) {
            if (!pending) return;

            pending = false;
            done = true;
        }

        if (task != null) {
            task.run();
        }
    }
}
