package com.alvotia.core;

import android.os.SystemClock;

public class Stopwatch2 {
    private final long startTimeMillis;

    public Stopwatch2() {
        startTimeMillis = SystemClock.elapsedRealtime();
    }

    public long getElapsedMillis() {
        return SystemClock.elapsedRealtime() - startTimeMillis;
    }
}
