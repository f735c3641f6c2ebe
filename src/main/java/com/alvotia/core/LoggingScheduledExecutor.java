/*
 * A ScheduledThreadPoolExecutor that rethrows the failure of each finished task from afterExecute,
 * so the failure is not left hidden. Tasks given to submit or schedule are wrapped in futures,
 * which catch their exceptions and pass a null Throwable here. afterExecute reads the stored
 * outcome back out of the future and throws its cause on the worker thread.
 */
package com.alvotia.core;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class LoggingScheduledExecutor extends ScheduledThreadPoolExecutor {
    public LoggingScheduledExecutor(int corePoolSize,
                                    ThreadFactory threadFactory,
                                    RejectedExecutionHandler handler) {
        super(corePoolSize, threadFactory, handler);
        // Threads above the core size that stay idle end after 60 seconds.
        setKeepAliveTime(60L, TimeUnit.SECONDS);
    }

    @Override
    public void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);

        if (t == null && r instanceof Future<?>) {
            // The task has already run, so a zero wait only reads its stored outcome. A periodic
            // task is not done after one run, so the wait times out and is ignored, and a
            // cancelled task adds nothing.
            try {
                ((Future<?>) r).get(0L, TimeUnit.MILLISECONDS);
            } catch (CancellationException ce) {
            } catch (ExecutionException ee) {
                t = ee.getCause();
            } catch (InterruptedException ie) {
                // Restores the interrupt flag instead of dropping it.
                Thread.currentThread().interrupt();
            } catch (TimeoutException te) {
            }
        }

        // Throwing here makes the exception leave the worker's run loop. That worker thread ends
        // and the pool starts a replacement.
        if (t != null) {
            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            } else if (t instanceof Error) {
                throw (Error) t;
            } else {
                // Checked exceptions and other Throwables are wrapped
                throw new RuntimeException(t);
            }
        }
    }
}
