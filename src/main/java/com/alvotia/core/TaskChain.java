package com.alvotia.core;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public class TaskChain {
    public static final String logTag = LogTags.tagFor(TaskChain.class);

    public static class TaskChainBuilder {
        private AlvotiaException error;
        private List<TimedRequest> steps;
        private TimedRequest onSuccess;
        private TimedRequest onFailure;
        private TaskExecutor scheduler;
        private TaskExecutor fallbackScheduler;
        private long timeoutMillis = 0L;
        private long delayMillis = 0L;
        private long periodMillis = 0L;
        private Thread.UncaughtExceptionHandler exceptionHandler = null;

        public TaskChainBuilder() {
            this.steps = new ArrayList<>();
        }

        public TaskChainBuilder addStep(ThrowingFunction step) {
            TimedRequest request = TimedRequest.newBuilder().setOperation(step).build();
            steps.add(request);
            return this;
        }

        public TaskChainBuilder addStep(Runnable step) {
            return addStep((step == null) ? (ThrowingFunction) null
                    : new VoidTask2() {
                @Override
                public void doWork() {
                    step.run();
                }
            });
        }

        public <T> TaskChainBuilder addStep(Callable<T> step) {
            return addStep((step == null) ? (ThrowingFunction) null
                    : new VoidTask<T>() {
                @Override
                public T execute() throws Exception {
                    return step.call();
                }
            });
        }

        public TaskChainBuilder addStep(TimedRequest.Builder step) {
            steps.add(step.build());
            return this;
        }

        public TaskChainBuilder then(ThrowingFunction step) {
            return addStep(step);
        }

        public TaskChainBuilder then(TimedRequest.Builder step) {
            return addStep(step);
        }

        public TaskChainBuilder then(Runnable step) {
            return addStep(step);
        }

        public TaskChainBuilder then(Callable step) {
            return addStep(step);
        }

        public TaskChainBuilder setOnSuccess(ThrowingFunction success) {
            this.onSuccess = TimedRequest.newBuilder().setOperation(success).build();
            return this;
        }

        public TaskChainBuilder setOnFailure(ErrorHandler error) {
            this.onFailure = TimedRequest.newBuilder().setOperation(error).build();
            return this;
        }

        public TaskChainBuilder setScheduler(TaskExecutor scheduler) {
            this.scheduler = scheduler;
            return this;
        }

        public TaskChainBuilder setFallbackScheduler(TaskExecutor fallbackScheduler) {
            this.fallbackScheduler = fallbackScheduler;
            return this;
        }

        public TaskChainBuilder setTimeoutMillis(long timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
            return this;
        }

        public TaskChainBuilder setDelayMillis(long delayMillis) {
            this.delayMillis = delayMillis;
            return this;
        }

        public TaskChainBuilder setPeriodMillis(long periodicMillis) {
            this.periodMillis = periodicMillis;
            return this;
        }

        public TaskChainBuilder setExceptionHandler(Thread.UncaughtExceptionHandler exceptionHandler) {
            this.exceptionHandler = exceptionHandler;
            return this;
        }

        // Names the callers use for the setters above.
        public TaskChainBuilder withExecutor(TaskExecutor scheduler) { return setScheduler(scheduler); }
        public TaskChainBuilder setExecutor(TaskExecutor scheduler) { return setScheduler(scheduler); }
        public TaskChainBuilder on(TaskExecutor scheduler) { return setScheduler(scheduler); }
        public TaskChainBuilder executeOn(TaskExecutor scheduler) { return setScheduler(scheduler); }
        public TaskChainBuilder onExecutor(TaskExecutor scheduler) { return setScheduler(scheduler); }
        public TaskChainBuilder andThen(ThrowingFunction step) { return addStep(step); }
        public TaskChainBuilder withTask(ThrowingFunction step) { return addStep(step); }
        public TaskChainBuilder proceed(ThrowingFunction step) { return addStep(step); }
        public TaskChainBuilder task(ThrowingFunction step) { return addStep(step); }
        public TaskChainBuilder withRunnable(Runnable step) { return addStep(step); }
        public TaskChainBuilder withAction(Runnable step) { return addStep(step); }
        public TaskChainBuilder run(Runnable step) { return addStep(step); }
        public TaskChainBuilder setTask(Runnable step) { return addStep(step); }
        public TaskChainBuilder onSuccess(ThrowingFunction success) { return setOnSuccess(success); }
        public TaskChainBuilder onError(ErrorHandler error) { return setOnFailure(error); }
        public TaskChainBuilder withExceptionHandler(Thread.UncaughtExceptionHandler handler) { return setExceptionHandler(handler); }
        /** Its one caller (DiagnosticsRunner) passes the interval it repeats at. */
        public TaskChainBuilder withTimeout(long periodMillis) { return setPeriodMillis(periodMillis); }
        public TaskChainBuilder withDelay(long delayMillis) { return setDelayMillis(delayMillis); }
        public TaskChain start() { return buildAndStart(); }
        public TaskChain submit() { return buildAndStart(); }
        public TaskChain startStep() { return buildAndStart(); }
        public TaskChain copyTask() { return buildAndStart(); }

        /** Runs the chain only while the module is supported: a first step fails it otherwise. */
        public TaskChainBuilder withModule(final Module module) {
            steps.add(0, TimedRequest.newBuilder().setOperation(new VoidTask2() {
                @Override
                public void doWork() throws AlvotiaException {
                    if (!module.isSupported()) throw new AlvotiaException("Invalid module " + module.getName());
                }
            }).build());
            return this;
        }

        public TaskChainBuilder withSeverity(Module module) { return withModule(module); }

        private void applyScheduler(@NonNull TaskExecutor scheduler) {
            for (TimedRequest step : steps) {
                if (step.getExecutor() == null) {
                    step.setExecutor(scheduler);
                }
            }
            if (onSuccess != null && onSuccess.getExecutor() == null) {
                onSuccess.setExecutor((fallbackScheduler == null) ? scheduler : fallbackScheduler);
            }
            if (onFailure != null && onFailure.getExecutor() == null) {
                onFailure.setExecutor((fallbackScheduler == null) ? scheduler : fallbackScheduler);
            }
        }

        private void logStep(String stage, TimedRequest step){
            if(step!=null){
                DeviceSupport.requireNonNull(step.getExecutor());
                DeviceSupport.requireNonNull(step.getOperation());
                DeviceSupport.requireNonNegative(step.getTimeoutMillis());
            }
        }

        private TaskChainBuilder copy() {
            TaskChainBuilder copy = new TaskChainBuilder();
            LinkedList<TimedRequest> copySteps = new LinkedList<>();
            for(TimedRequest step: steps){
                copySteps.add(step.copy());
            }
            copy.steps = copySteps;
            copy.onSuccess = onSuccess;
            copy.onFailure = onFailure;
            copy.timeoutMillis = timeoutMillis;
            copy.delayMillis = delayMillis;
            copy.periodMillis = periodMillis;
            return copy;
        }

        public TaskChain build() {
            try {
                if (scheduler == null) scheduler = ThreadPools.getBackgroundPools();
                applyScheduler(scheduler);
                DeviceSupport.requireNonEmpty(steps);
                for(TimedRequest step:steps){
                    logStep("TaskStep", step);
                }
                logStep("onSuccess", onSuccess);
                logStep("onFailure", onFailure);
                DeviceSupport.requireNonNull(timeoutMillis);
                DeviceSupport.requireNonNull(delayMillis);
                DeviceSupport.requireNonNull(periodMillis);
                DeviceSupport.requireNonNegative(timeoutMillis);
                DeviceSupport.requireNonNegative(delayMillis);
                DeviceSupport.requireNonNegative(periodMillis);
            } catch (Exception e) {
                this.error = new AlvotiaException("Invalid Task", e);
            }
            return new TaskChain(this);
        }

        public TaskChain buildAndRetry() {
            TaskChain chain = build();
            chain.retry();
            return chain;
        }

        public TaskChain buildAndStart() {
            TaskChain chain = build();
            chain.start();
            return chain;
        }
    }

    private final TaskChainBuilder builder;
    private final AlvotiaException error;
    private final LinkedList<TimedRequest> steps;
    private final TimedRequest onSuccess;
    private final TimedRequest onFailure;
    private final Thread.UncaughtExceptionHandler exceptionHandler;
    private final long timeoutMillis;
    private final long delayMillis;
    private final long periodMillis;
    private final AtomicBoolean finished;
    private final AtomicLong startedAt;
    private final AtomicReference<ScheduledFuture> timeoutFuture;
    private final AtomicBoolean retrying;

    private TaskChain(TaskChainBuilder builder) {
        this.builder = builder;
        this.error = builder.error;
        this.steps = new LinkedList<>(builder.steps);
        this.onSuccess = builder.onSuccess;
        this.onFailure = builder.onFailure;
        this.timeoutMillis = builder.timeoutMillis;
        this.delayMillis = builder.delayMillis;
        this.periodMillis = builder.periodMillis;
        this.exceptionHandler = builder.exceptionHandler;

        this.finished = new AtomicBoolean(false);
        this.startedAt = new AtomicLong(0L);
        this.timeoutFuture = new AtomicReference<>(null);
        this.retrying = new AtomicBoolean(false);
    }

    private TaskChain copyTask() {
        return new TaskChain(builder.copy());
    }

    public long getDelayMillis() {
        return delayMillis;
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    public TimedRequest getOnFailure() {
        return onFailure;
    }

    public TimedRequest getOnSuccess() {
        return onSuccess;
    }

    private void startStep() {
        proceed(null);
    }

    private void scheduleTimeout() {
        Runnable timeoutTask = new Runnable() {
            @Override
            public void run() {
                TaskChain nb = copyTask();
                nb.startedAt.set(SystemClock.elapsedRealtime());
                nb.startStep();
            }
        };
        ExecutionOptions tracker = new ExecutionOptions();
        tracker.setStartValue(delayMillis);
        tracker.setMaxValue(periodMillis);
        ScheduledFuture<?> future = ThreadPools.getBackgroundPools().scheduleRepeating(timeoutTask,
                tracker
        );
        timeoutFuture.compareAndSet(null, future);
    }

    private void scheduleRun() {
        if (delayMillis > 0) {
            Runnable delayedRun = new Runnable() {
                @Override
                public void run() {
                    try {
                        startStep();
                    } catch (Throwable t) {
                        fail(t);
                    }
                }
            };
            ExecutionOptions tracker = new ExecutionOptions();
            tracker.setStartValue(delayMillis);
            steps.peek().getExecutor().executeWith(
                    delayedRun, tracker);
        } else {
            startStep();
        }
    }

    private void fail(Throwable error) {
        finished.set(true);
        if (onFailure != null) {
            onFailure.execute(error, retrying.get(), new TimedRequest.Callback() {
                @Override
                public void onSuccess(Object result) {
                }

                @Override
                public void onError(Throwable error) {
                    if (AlvotiaException.isRetryable(error)) {
                        reportUncaught(error);
                    }
                }
            });
        }
        if (AlvotiaException.isRetryable(error)) reportUncaught(error);
    }

    private void complete(Object result) {
        finished.set(true);
        if (onSuccess != null) {
            onSuccess.execute(result, retrying.get(), new TimedRequest.Callback() {
                @Override
                public void onSuccess(Object result) {
                }

                @Override
                public void onError(Throwable error) {
                    if (AlvotiaException.isRetryable(error)) {
                        reportUncaught(error);
                    }
                }
            });
        }
    }

    private void reportUncaught(Throwable error) {
        if (exceptionHandler != null) {
            exceptionHandler.uncaughtException(Thread.currentThread(), error);
        }
    }

    private void proceed(Object acc) {
        if (finished.get()) return;
        TimedRequest nextStep = steps.peek();
        if (nextStep == null) {
            complete(acc);
        } else {
            nextStep.execute(acc, retrying.get(), remainingTimeout(), new TimedRequest.Callback() {
                @Override
                public void onSuccess(Object result) {
                    steps.remove(nextStep);
                    proceed(result);
                }

                @Override
                public void onError(Throwable error) {
                    nextStep.cancel();
                    fail(error);
                }
            });
        }
    }

    public static TaskChainBuilder builder() {
        return new TaskChainBuilder();
    }

    public void start() {
        if (error != null) {
            fail(error);
            return;
        }
        if (startedAt.compareAndSet(0L, SystemClock.elapsedRealtime())) {
            if (periodMillis > 0) {
                scheduleTimeout();
            } else {
                scheduleRun();
            }
        }
    }

    public void retry() {
        retrying.compareAndSet(false, true);
        start();
    }

    public void cancel() {
        if (finished.compareAndSet(false, true)) {
            TimedRequest currentStep = steps.peek();
            if (currentStep != null) {
                currentStep.cancel();
            }
        }
        Future future = timeoutFuture.get();
        if (future != null) {
            future.cancel(false);
            timeoutFuture.set(null);
        }
    }

    private long remainingTimeout() {
        if (timeoutMillis == 0) return timeoutMillis;
        long start = startedAt.get();
        long elapsed = (start != 0L) ? SystemClock.elapsedRealtime() - start : 0L;
        return timeoutMillis - elapsed;
    }

    public List<TimedRequest> getSteps() {
        return steps;
    }

    public long getStartedAt() {
        return startedAt.get();
    }

    public boolean isFinished() {
        return finished.get();
    }

    public Thread.UncaughtExceptionHandler getExceptionHandler() {
        return exceptionHandler;
    }

    public long getPeriodMillis() {
        return periodMillis;
    }
}
