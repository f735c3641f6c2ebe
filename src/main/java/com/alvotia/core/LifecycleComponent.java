/*
 * Gives SDK components a small lifecycle state machine driven by five signal types published on an
 * event bus. registerSubscriptions binds one handler per signal and marks the component
 * initialized. Each handler then submits its work back to the bus under the component's name, so
 * the hooks and state changes run as bus tasks rather than inside the publisher's call. Start,
 * ready and suspend signals change the state and call the matching hook, while pause and resume
 * only call their hooks. unregisterSubscriptions removes all five bindings and marks the component
 * stopped, and the post helpers read the shared state field before publishing.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collection;

/**
 * Base class for SDK components whose state is driven by lifecycle events on an event bus.
 */
public abstract class LifecycleComponent implements Thread.UncaughtExceptionHandler {

    /**
     * These values go into state. Only the constructor, the start, ready and suspend handlers, and
     * the register and unregister methods assign it.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_INITIALIZED = 1;
    public static final int STATE_STARTED = 2;
    public static final int STATE_RESUMED = 3;
    public static final int STATE_STOPPED = 4;
    /**
     * Set by the suspend signal and tested by isSuspended.
     */
    private static final int STATE_PAUSED = 5;

    @NonNull
    public EventBus3 eventBus;
    public int state;

    public LifecycleComponent(@NonNull EventBus3 eventBus) {
        this.eventBus = eventBus;
        this.state = STATE_IDLE;

        // State becomes started before onStart runs, so isStarted is already true inside the hook.
        // SimpleEvent is published only if onStart returns without throwing.
        this.startSubscription = new ObservableEventBinding<>(new BaseEventHandler<NoOpSignal2>(this) {
            @Override
            public void handleEvent(NoOpSignal2 noOp) {
                eventBus.submit(getComponentName(), ErrorSeverity.CRITICAL, new Runnable() {
                    @Override
                    public void run() {
                        state = STATE_STARTED;
                        onStart();
                        eventBus.publish(new SimpleEvent());
                    }
                });
            }
        });
        // Unlike start, the hook runs first and the state becomes resumed only afterwards, so
        // isReady is still false inside onReady.
        this.readySubscription = new ObservableEventBinding<>(new BaseEventHandler<NoOpCallback>(this) {
            @Override
            public void handleEvent(NoOpCallback noOp) {
                eventBus.submit(getComponentName(), ErrorSeverity.CRITICAL, new Runnable() {
                    @Override
                    public void run() {
                        onReady();
                        state = STATE_RESUMED;
                    }
                });
            }
        });
        // Pause and resume leave state unchanged and only call their hooks.
        this.pauseSubscription = new ObservableEventBinding<>(new BaseEventHandler<PauseSignal>(this) {
            @Override
            public void handleEvent(PauseSignal noOp) {
                eventBus.submit(getComponentName(), ErrorSeverity.CRITICAL, new Runnable() {
                    @Override
                    public void run() {
                        onPause();
                    }
                });
            }
        });
        this.resumeSubscription = new ObservableEventBinding<>(new BaseEventHandler<NoOpMarker>(this) {
            @Override
            public void handleEvent(NoOpMarker noOp) {
                eventBus.submit(getComponentName(), ErrorSeverity.CRITICAL, new Runnable() {
                    @Override
                    public void run() {
                        onResume();
                    }
                });
            }
        });
        // State becomes suspended before onSuspend runs, and EmptyPayload is published only once
        // the hook returns.
        this.suspendSubscription = new ObservableEventBinding<>(new BaseEventHandler<EmptyRequest>(this) {
            @Override
            public void handleEvent(EmptyRequest noOp) {
                eventBus.submit(getComponentName(), ErrorSeverity.CRITICAL, new Runnable() {
                    @Override
                    public void run() {
                        state = STATE_PAUSED;
                        onSuspend();
                        eventBus.publish(new EmptyPayload());
                    }
                });
            }
        });
    }

    /**
     * These are assigned in the constructor and must be non-null by the time registerSubscriptions
     * hands each one to the bus.
     */
    public ObservableEventBinding<NoOpSignal2> startSubscription;

    public ObservableEventBinding<NoOpCallback> readySubscription;

    @NonNull
    private final ObservableEventBinding<PauseSignal> pauseSubscription;
    private final ObservableEventBinding<NoOpMarker> resumeSubscription;
    public ObservableEventBinding<EmptyRequest> suspendSubscription;

    private String getLogTag() {
        return LogTags.prefixTag(this.getComponentName());
    }

    /**
     * Called on the component's thread when the start signal arrives.
     */
    public abstract void onStart();

    /**
     * Called on the component's thread when the ready signal arrives.
     */
    public abstract void onReady();

    /**
     * Called on the component's thread when the pause signal arrives.
     */
    public abstract void onPause();

    /**
     * Called on the component's thread when the resume signal arrives.
     */
    public void onResume() {
    }

    /**
     * Called on the component's thread when the suspend signal arrives.
     */
    public void onSuspend() {
    }

    private boolean isSuspended() {
        return this.state == STATE_PAUSED;
    }

    /**
     * Any Throwable from the block becomes a critical CrashReport. The report is routed through
     * postIfActive, so the same state check as every other post decides whether it is published.
     */
    public void runSafely(@NonNull Runnable block) {
        try {
            block.run();
        } catch (Throwable t) {
            postIfActive(new CrashReport(Thread.currentThread(), t, ErrorSeverity.CRITICAL));
        }
    }

    /**
     * Subscribes the component to its lifecycle signals.
     */
    public void registerSubscriptions() {
        // The handlers exist from construction, but none fires before this registration.
        // Afterwards the state stays initialized until a start signal arrives.
        this.eventBus.register(NoOpSignal2.class, startSubscription);
        this.eventBus.register(NoOpCallback.class, readySubscription);
        this.eventBus.register(PauseSignal.class, pauseSubscription);
        this.eventBus.register(NoOpMarker.class, resumeSubscription);
        this.eventBus.register(EmptyRequest.class, suspendSubscription);
        this.state = LifecycleComponent.STATE_INITIALIZED;
    }

    public void unregisterSubscriptions() {
        this.eventBus.unregister(NoOpSignal2.class, startSubscription);
        this.eventBus.unregister(NoOpCallback.class, readySubscription);
        this.eventBus.unregister(PauseSignal.class, pauseSubscription);
        this.eventBus.unregister(NoOpMarker.class, resumeSubscription);
        this.eventBus.unregister(EmptyRequest.class, suspendSubscription);
        // State is set before BasicEvent is published, so a listener reacting to that event
        // already sees isDestroyed as true.
        this.state = LifecycleComponent.STATE_STOPPED;
        this.eventBus.publish(new BasicEvent());
    }

    public void dispatchIfActive(@NonNull Marker event, @NonNull Collection<? extends EventSubscription> receivers) {
        if (!isSuspended() && !isReady()) {
            this.eventBus.publish(event, receivers);
        }
    }

    public void postIfActive(@NonNull final Component callback) {
        if (!isSuspended() && !isReady()) {
            this.eventBus.publish(callback);
        }
    }

    public void postToSubscribersIfActive(@NonNull final Component callback, @NonNull Collection<? extends EventSubscription> receivers) {
        if (!isSuspended() && !isReady()) {
            this.eventBus.publish(callback, receivers);
        }
    }

    /**
     * The started check runs inside the submitted task, so it reflects the state when the task
     * executes, not when this method is called. If the state has moved on by then, the block is
     * dropped without notice.
     */
    public void runIfStarted(@NonNull final Runnable block) {
        eventBus.submit(getComponentName(), ErrorSeverity.CRITICAL, new Runnable() {
            @Override
            public void run() {
                if (isStarted()) {
                    block.run();
                }
            }
        });
    }

    /**
     * @return True if this class is started, not necessarily ready
     */
    public boolean isStarted() {
        return this.state == STATE_STARTED ||
                this.state == STATE_INITIALIZED ||
                this.state == STATE_PAUSED;
    }

    public boolean isReady() {
        return this.state == STATE_RESUMED;
    }

    /**
     * @return True if this class is stopped.
     */
    public boolean isDestroyed() {
        return this.state == STATE_STOPPED;
    }

    public boolean isInitialized() {
        return this.state == STATE_INITIALIZED;
    }

    /**
     * @return This component name.
     */
    public String getComponentName() {
        // This name is the task key for every submit and the source of the log tag, so overriding
        // it changes both.
        return getClass().getSimpleName();
    }

    /**
     * Unlike runIfStarted, this submits the runnable without any state check.
     */
    public void post(@NonNull final Runnable runnable) {
        this.eventBus.submit(getComponentName(), ErrorSeverity.CRITICAL, runnable);
    }

    /**
     * With source retention the annotation is discarded by the compiler and acts only as a marker
     * in source.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Listener {
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Publishes straight to the bus, skipping the state check that postIfActive applies.
        this.eventBus.publish(new CrashReport(Thread.currentThread(), throwable, ErrorSeverity.CRITICAL));
    }
}
