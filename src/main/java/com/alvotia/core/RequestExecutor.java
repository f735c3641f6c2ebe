package com.alvotia.core;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Runs tasks on an executor or, when a delay is given, on a scheduler.
 *
 * <p>The {@link #executor} runs tasks without delay, while the
 * {@link #scheduler} runs delayed and repeating tasks. The
 * {@link #threadNamePrefix} helps to detect if a task is already
 * executing on one of the configured threads.</p>
 */
public class RequestExecutor implements TaskExecutor {

    private final ExecutorService executor;

    private final ScheduledExecutorService scheduler;

    private final String threadNamePrefix;

    private final boolean runInlineOnCaller;

    /**
     * Executor that receives tasks.
     *
     * @param threadNamePrefix Prefix used to recognise executor threads.
     * @param executor         Pool for immediate work.
     * @param scheduler        Pool for delayed work.
     */
    public RequestExecutor(final String threadNamePrefix, final ExecutorService executor, final ScheduledExecutorService scheduler, final boolean runInlineOnCaller) {
        this.executor = executor;
        this.threadNamePrefix = threadNamePrefix;
        this.scheduler = scheduler;
        this.runInlineOnCaller = runInlineOnCaller;
    }

    private static AlvotiaException toError(Throwable e) {
        if (e instanceof RejectedExecutionException) {
            return new AlvotiaException("ThreadPool rejected request", e);
        } else if (e instanceof TimeoutException | e instanceof InterruptedException) {
            return new StateException("Request reached timeout");
        } else if (e instanceof AlvotiaException) {
            return (AlvotiaException) e;
        } else if (e instanceof ExecutionException) {
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            return cause instanceof AlvotiaException ? (AlvotiaException) cause : new SdkException2(cause);
        } else {
            return new SdkException2(e);
        }
    }

    /// Public helper to notify an error.
    public static void reportError(ExecutionOptions.ErrorListener listener, Throwable e) {
        notifyError(listener, e);
    }

    private static void notifyError(ExecutionOptions.ErrorListener listener, Throwable e) {
        if (listener != null) {
            listener.onError(toError(e));
        }
    }

    /// Provides access to the underlying scheduler.
    public ScheduledExecutorService getScheduler() {
        return scheduler;
    }

    @Override
    public void execute(@NonNull Runnable runnable) {
        executeWith(runnable, new ExecutionOptions());
    }

    @Override
    public void executeWith(@NonNull final Runnable runnable, @NonNull final ExecutionOptions options) {
        final ExecutionOptions.ErrorListener errorListener = options.getErrorListener();

        if (options.getCurrentValue() < 0) {
            notifyError(errorListener, new StateException("Negative timeout."));
            return;
        }

        Future<?> f;
        try {
            if (options.getStartValue() > 0) { // scheduled task
                f = scheduler.schedule(runnable, options.getStartValue(), TimeUnit.MILLISECONDS);
            } else {
                boolean threadAlreadyRunning = Thread.currentThread().getName().startsWith(threadNamePrefix);
                boolean inlineAllowed = runInlineOnCaller && !DeviceSupport.isMainThread();
                if (options.isActive() && (threadAlreadyRunning || inlineAllowed)) {
                    // Run on the calling thread instead of submitting
                    runnable.run();
                    return;
                }
                f = executor.submit(runnable);
            }

            if (options.getCurrentValue() > 0) {
                final Future<?> taskFuture = f;
                ThreadPools.getTimeoutPools().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            taskFuture.get(options.getCurrentValue(), TimeUnit.MILLISECONDS);
                        } catch (Throwable e) {
                            reportError(errorListener, e);
                        }
                    }
                });
            }
        } catch (Throwable e) {
            notifyError(errorListener, e);
        }
    }


    public ExecutorService getExecutor() {
        return executor;
    }

    public ScheduledFuture<?> scheduleRepeating(@NonNull Runnable runnable, @NonNull ExecutionOptions options) {
        try {
            return scheduler.scheduleAtFixedRate(runnable, options.getStartValue(), options.getMaxValue(), TimeUnit.MILLISECONDS);
        } catch (Throwable e) {
            notifyError(options.getErrorListener(), e);
            return null;
        }
    }

}
