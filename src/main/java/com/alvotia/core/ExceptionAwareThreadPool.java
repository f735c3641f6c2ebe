/*
 * Thread pool that rethrows task failures from afterExecute on the worker thread, so they reach
 * the thread's uncaught-exception handling instead of staying hidden. This includes failures
 * captured inside Futures created by submit().
 */
package com.alvotia.core;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExceptionAwareThreadPool extends ThreadPoolExecutor {
    public ExceptionAwareThreadPool(int corePoolSize, int maximumPoolSize, BlockingQueue<Runnable> queue, ThreadFactory factory, RejectedExecutionHandler handler) {
        // Threads above corePoolSize are reclaimed after 60 idle seconds.
        super(corePoolSize, maximumPoolSize, 60L, TimeUnit.SECONDS, queue, factory, handler);
    }

    @Override
    public void afterExecute(Runnable runnable, Throwable throwable) {
        super.afterExecute(runnable, throwable);
        // Tasks given to submit() are wrapped in a Future that captures their exception, so
        // throwable arrives null. Calling get() on the already finished Future recovers the cause
        // without blocking.
        if (throwable == null && runnable instanceof Future) {
            try {
                ((Future) runnable).get();
            } catch (ExecutionException executionException) {
                throwable = executionException.getCause();
            } catch (InterruptedException interruptedException) {
                // Restores the interrupt flag that catching InterruptedException cleared.
                Thread.currentThread().interrupt();
            } catch (CancellationException cancellationException) {
                // a cancelled task is not treated as a failure
            }
        }

        // Checked throwables are wrapped because afterExecute may throw only unchecked ones.
        if (throwable != null) {
            if (throwable instanceof RuntimeException) {
                throw (RuntimeException) throwable;
            } else if (throwable instanceof Error) {
                throw (Error) throwable;
            } else {
                throw new RuntimeException(throwable);
            }
        }
    }
}
