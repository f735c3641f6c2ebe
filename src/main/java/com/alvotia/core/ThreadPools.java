/*
 * Holds process-wide executors: two main-thread executors and three RequestExecutors, each pairing
 * a worker pool with a scheduled executor. The static initializer builds them all through
 * initPools. shutdownAll stops every RequestExecutor and builds a fresh set, so the getters return
 * new instances afterwards. References taken earlier still point at the stopped executors. The two
 * main-thread executors are replaced on shutdown but not stopped here.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

import com.google.android.gms.common.util.concurrent.NamedThreadFactory;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPools {
    private static final long TERMINATION_TIMEOUT_MS = 1000L;
    private static final String POOL_NAME_PREFIX = "AlvotiaThreadPools";

    private static TaskExecutor mainExecutor;
    private static TaskExecutor immediateRunner;
    private static RequestExecutor backgroundPools;
    private static RequestExecutor limitedBackgroundPools;
    private static RequestExecutor timeoutPools;
    private static List<RequestExecutor> allPools;

    public static RequestExecutor getLimitedBackgroundPools() {
        return ThreadPools.limitedBackgroundPools;
    }

    public static RequestExecutor getBackgroundPools() {
        return ThreadPools.backgroundPools;
    }

    private ThreadPools() {}

    /**
     * The pool and its scheduler get threads named from the common prefix and the suffix. Both
     * hand rejected tasks to BlockingRejectionHandler, which waits to queue them instead of
     * throwing.
     */
    private static RequestExecutor createPools(String poolNameSuffix, int maximumPoolSize, BlockingQueue<Runnable> workQueue, boolean retainData) {
        ExceptionAwareThreadPool backgroundExecutor = new ExceptionAwareThreadPool(
                0,
                maximumPoolSize,
                workQueue,
                new NamedThreadFactory(POOL_NAME_PREFIX + poolNameSuffix),
                new BlockingRejectionHandler()
        );
        LoggingScheduledExecutor scheduledExecutor = new LoggingScheduledExecutor(
                1,
                new NamedThreadFactory(POOL_NAME_PREFIX + poolNameSuffix + "_" + "Scheduled"),
                new BlockingRejectionHandler()
        );

        return new RequestExecutor(poolNameSuffix, backgroundExecutor, scheduledExecutor, retainData);
    }

    public static TaskExecutor getMainExecutor() {
        return mainExecutor;
    }

    public static RequestExecutor getTimeoutPools() {
        return timeoutPools;
    }

    public static TaskExecutor getImmediateRunner() {
        return immediateRunner;
    }

    public static void shutdownAll() throws InterruptedException {
        for(RequestExecutor pools : allPools){
            ExecutorService executor = pools.getExecutor();
            executor.shutdownNow();
            // Waits up to 1,000 ms per executor, so a full shutdown can take about six seconds
            // before the pools are rebuilt. An interrupt stops it partway and skips the rebuild.
            executor.awaitTermination(TERMINATION_TIMEOUT_MS, TimeUnit.MILLISECONDS);

            ExecutorService scheduledExecutor = pools.getScheduler();
            scheduledExecutor.shutdownNow();
            scheduledExecutor.awaitTermination(TERMINATION_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        }
        initPools();
    }

    static {
        initPools();
    }

    private static void initPools() {
        ThreadPools.mainExecutor = new MainThreadExecutor();
        ThreadPools.immediateRunner = new MainThreadExecutor2();
        // A SynchronousQueue holds no tasks, so each task needs a thread ready to take it, and up
        // to Integer.MAX_VALUE threads may be started.
        ThreadPools.backgroundPools = createPools(
                "_Background",
                Integer.MAX_VALUE,
                new SynchronousQueue<Runnable>(),
                true
        );
        ThreadPools.limitedBackgroundPools = createPools(
                "_LimitedBackground",
                6,
                new LimitedQueue<Runnable>(),
                true
        );
        ThreadPools.timeoutPools = createPools(
                "_Timeout",
                Integer.MAX_VALUE,
                new SynchronousQueue<Runnable>(),
                false
        );
        allPools = Arrays.asList(backgroundPools, limitedBackgroundPools, timeoutPools);
    }

    private static class BlockingRejectionHandler implements RejectedExecutionHandler {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            try {
                // put waits for room instead of dropping the task. If the waiting thread is
                // interrupted, the task is dropped and the interrupt flag is restored for the
                // caller.
                executor.getQueue().put(r);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private static class LimitedQueue<T> extends LinkedBlockingQueue<T> {
        private static final long serialVersionUID = -6903933921423432194L;

        @Override
        public boolean offer(@NonNull final T t) {
            // Accepts a task only while at most one is waiting, so offer lets the queue hold two
            // at most. When offer refuses, a thread pool adds threads up to its maximum, six for
            // the limited pool, before rejecting.
            return size() <= 1 && super.offer(t);
        }
    }
}
