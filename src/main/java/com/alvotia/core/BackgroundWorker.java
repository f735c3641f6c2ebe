package com.alvotia.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

public class BackgroundWorker {
    private final String threadName;
    private HandlerThread thread;
    private Handler handler;
    private boolean running;
    private Thread.UncaughtExceptionHandler uncaughtHandler;

    public BackgroundWorker(final String threadName) {
        this.threadName = threadName;
    }

    public BackgroundWorker(final String threadName,
                            final Thread.UncaughtExceptionHandler uncaughtHandler) {
        this.threadName = threadName;
        this.uncaughtHandler = uncaughtHandler;
    }

    public void resetThread() {
        thread = new HandlerThread(thread.getName());
        handler = null;
    }

    public Handler getHandler() {
        return handler;
    }

    public void post(final Runnable runnable) {
        if (running) {
            handler.post(runnable);
        }
    }

    public void postDelayed(final Runnable runnable, final long delay, final TimeUnit delayUnit) {
        if (running) {
            final long delayMillis = (delayUnit == TimeUnit.MILLISECONDS) ?
                delay : delayUnit.toMillis(delay);
            handler.postDelayed(runnable, delayMillis);
        }
    }

    public void start2() {
        if (!running) {
            thread = new HandlerThread(threadName);
            thread.start();
            handler = new Handler(thread.getLooper());
            if (uncaughtHandler != null) {
                thread.setUncaughtExceptionHandler(uncaughtHandler);
            }
            running = true;
        }
    }

    public Looper getLooper() {
        return handler.getLooper();
    }

    public void quit() {
        if (running) {
            running = false;
            thread.quit();
        }
    }
}
