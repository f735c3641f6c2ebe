/*
 * Shares one SqliteDatabaseHelper among callers through a reference count. acquire opens the
 * helper on the first reference and returns it, and release drops a reference. A timer restarted
 * by each acquire closes the helper once the count is zero, and closeIfUnused closes it at once
 * under the same condition. acquire, release, closeIfUnused and the timed close run on the
 * instance lock and send anything thrown to handleFailure. handleFailure closes and deletes the
 * database and may notify the given exception handler.
 */
package com.alvotia.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ManagedDatabase {
    private static final int DEFAULT_CLOSE_DELAY_SECONDS = 60;
    private static final String TAG = LogTags.tagFor(ManagedDatabase.class);
    private DelayedTask2 closeTimer;
    /**
     * Held weakly, so a handler that has been garbage collected is simply not notified.
     */
    private WeakReference<Thread.UncaughtExceptionHandler> exceptionHandler;
    private final Runnable closeRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                synchronized (ManagedDatabase.this) {
                    DeviceSupport.requireNotMainThread("Database methods should not be called on the main thread");
                    // A caller still holding a reference 60 seconds after its acquire keeps the
                    // count above zero, so the helper stays open.
                    if (ManagedDatabase.this.refCount.intValue() == 0 && ManagedDatabase.this.helper != null && ManagedDatabase.this.helper.isOpen()) {
                        ManagedDatabase.this.helper.close();
                    }
                }
            } catch (Throwable t) {
                ManagedDatabase.this.handleFailure(t);
            }
        }
    };
    private final String databaseName;
    private final SqliteDatabaseHelper helper;
    private final AtomicInteger refCount = new AtomicInteger();
    private final boolean reportErrors;

    public ManagedDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        this(context, name, factory, version, uncaughtExceptionHandler, true);
    }

    public ManagedDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, Thread.UncaughtExceptionHandler uncaughtExceptionHandler, boolean reportErrors2) {
        // Stores the context globally so that handleFailure can later reach deleteDatabase through
        // AppContext.
        AppContext.setAppContext(context);
        this.databaseName = name;
        this.helper = new SqliteDatabaseHelper(context, name, factory, version);
        if (uncaughtExceptionHandler != null) {
            this.exceptionHandler = new WeakReference<>(uncaughtExceptionHandler);
        }
        this.reportErrors = reportErrors2;
    }

    private void notifyHandler(Throwable thrown) {
        if (this.exceptionHandler != null) {
            Thread.UncaughtExceptionHandler eh = (Thread.UncaughtExceptionHandler) this.exceptionHandler.get();
            if (eh != null) {
                eh.uncaughtException(Thread.currentThread(), thrown);
            }
        }
    }

    public int getCloseDelaySeconds() {
        return 60;
    }

    public synchronized void release() {
        try {
            DeviceSupport.requireNotMainThread("Database methods should not be called on the main thread");
            // The count never goes below zero, so an extra release is ignored. release never
            // closes the helper itself.
            if (this.refCount.intValue() > 0) {
                this.refCount.decrementAndGet();
            }
        } catch (Throwable t) {
            handleFailure(t);
        }
    }

    public void registerListener(ItemListener itemListener) {
        this.helper.setListener(itemListener);
    }

    public synchronized SqliteDatabaseHelper acquire() {
        try {
            DeviceSupport.requireNotMainThread("Database methods should not be called on the main thread");
            // Example: an acquire at 0 s schedules a close at 60 s. Another acquire at 30 s
            // cancels it and schedules one at 90 s, so the helper closes 60 seconds after the last
            // acquire if the count is zero by then.
            if (this.refCount.incrementAndGet() == 1 && !this.helper.isOpen()) {
                this.helper.open();
            }
            if (this.closeTimer != null) {
                this.closeTimer.cancel();
            }
            this.closeTimer = new DelayedTask2();
            this.closeTimer.schedule(this.closeRunnable, getCloseDelaySeconds(), TimeUnit.SECONDS);
        } catch (Throwable t) {
            handleFailure(t);
            // Callers get null on any failure, after handleFailure has deleted the database.
            return null;
        }
        return this.helper;
    }

    public void closeIfUnused() {
        synchronized (this) {
            try {
                DeviceSupport.requireNotMainThread("Database methods should not be called on the main thread");
                if (this.refCount.intValue() == 0 && this.helper != null && this.helper.isOpen()) {
                    this.helper.close();
                    synchronized (this) {
                        if (this.closeTimer != null) {
                            this.closeTimer.cancel();
                        }
                    }
                }
            } catch (Throwable t) {
                handleFailure(t);
            }
        }
    }

    public final synchronized void handleFailure(Throwable thrown) {
        try {
            // The count and timer are reset only when the helper was open. The database file named
            // at construction is deleted in either case.
            if (this.helper != null && this.helper.isOpen()) {
                this.helper.close();
                this.refCount.set(0);
                if (this.closeTimer != null) {
                    this.closeTimer.cancel();
                }
            }
            AppContext.getAppContext().deleteDatabase(this.databaseName);
            if (this.reportErrors) {
                notifyHandler(thrown);
            }
        } catch (Throwable t) {
            // Errors during cleanup are reported the same way and are never rethrown.
            if (this.reportErrors) {
                notifyHandler(t);
            }
        }
    }
}
