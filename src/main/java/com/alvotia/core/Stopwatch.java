/*
 * Measures one interval in milliseconds of SystemClock.elapsedRealtime, which keeps counting while
 * the device sleeps. start and stop do nothing when already in that state, and every state change
 * is synchronized.
 */
package com.alvotia.core;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

public class Stopwatch {
    public long startTime;
    public long stopTime;
    public boolean running;

    public Stopwatch() {
        reset();
    }

    /**
     * Restarting after stop measures from the new start and does not add the earlier span: start
     * at 1000 and stop at 1500 gives 500; start again at 2000, and at 2100 the result is 100.
     */
    public synchronized void start() {
        if (!running) {
            running = true;
            startTime = SystemClock.elapsedRealtime();
        }
    }

    public synchronized void stop() {
        if (running) {
            running = false;
            stopTime = SystemClock.elapsedRealtime();
        }
    }

    public synchronized void reset() {
        startTime = 0L;
        stopTime = 0L;
        running = false;
    }

    /**
     * Before any start, both times are 0, so the result is 0.
     */
    public synchronized long elapsedMillis() {
        return (running ? SystemClock.elapsedRealtime() : stopTime) - startTime;
    }

    /**
     * TimeUnit.convert truncates, so 1999 ms in SECONDS gives 1.
     */
    public long elapsedTime(TimeUnit unit) {
        return unit.convert(elapsedMillis(), TimeUnit.MILLISECONDS);
    }
}
