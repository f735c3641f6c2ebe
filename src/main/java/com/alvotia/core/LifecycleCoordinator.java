/*
 * Drives a group of child lifecycle components through start and stop over an event bus. Starting
 * subscribes the coordinator's handlers and every child's, then posts a start signal; per-child
 * created, stopped and suspended events are counted, and once a count reaches the number of
 * children an aggregate event is posted. A coordinator with no children answers the start, stop
 * and suspend requests directly instead. Once the stop completes, the coordinator resubscribes,
 * resets its counters and may be started again.
 */
package com.alvotia.core;

import android.content.Context;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class LifecycleCoordinator extends LifecycleComponent {
    private static final String TAG = LogTags.tagFor(LifecycleCoordinator.class);
    private final List<LifecycleComponent> children;
    private final int childCount;
    /**
     * Guards startInternal: set by the first start and cleared again only by registerListeners.
     */
    private final AtomicBoolean started = new AtomicBoolean();
    /**
     * The three counters are compared with == against childCount, so each aggregate fires once per
     * cycle; reports past that do nothing until registerListeners resets them to zero.
     */
    private int createdCount;
    private int stoppedCount;
    private int suspendedCount;
    private final ObservableEventBinding<SimpleEvent> createdHandler;
    private final ObservableEventBinding<BasicEvent> stoppedHandler;
    private final ObservableEventBinding<EmptyPayload> suspendedHandler;
    private final ObservableEventBinding<CrashReport> errorHandler;
    private final ObservableEventBinding<NoOpSignal2> startHandler;
    private final ObservableEventBinding<NoOpCallback> stopHandler;
    private final ObservableEventBinding<EmptyRequest> suspendHandler;

    public LifecycleCoordinator(Context context, EventBus3 eventBus, List<LifecycleComponent> children){
        super(eventBus);

        // The application context is stored rather than the one passed in, so a short-lived
        // context is not kept by AppContext.
        AppContext.setAppContext(context.getApplicationContext());

        createdHandler = new ObservableEventBinding<>(new BaseEventHandler<SimpleEvent>(this) {
            @Override
            public void handleEvent(SimpleEvent event) {
                notifyCreated(LifecycleCoordinator.this);
            }
        });

        stoppedHandler = new ObservableEventBinding<>(new BaseEventHandler<BasicEvent>(this) {
            @Override
            public void handleEvent(BasicEvent event) {
                notifyStopped(LifecycleCoordinator.this);
            }
        });

        suspendedHandler = new ObservableEventBinding<>(new BaseEventHandler<EmptyPayload>(this) {
            @Override
            public void handleEvent(EmptyPayload event) {
                notifySuspended(LifecycleCoordinator.this);
            }
        });

        // Forwards crash reports on the bus to uncaughtException, which turns them into a stop
        // request.
        errorHandler = new ObservableEventBinding<>(new BaseEventHandler<CrashReport>(this) {
            @Override
            public void handleEvent(CrashReport f) {
                LifecycleCoordinator.this.uncaughtException(f.getThread(), f.getThrowable());
            }
        });

        startHandler = new ObservableEventBinding<>(new BaseEventHandler<NoOpSignal2>(this) {
            @Override
            public void handleEvent(NoOpSignal2 event) {
                // With no children the counting path can never fire, since a counter of 1 never
                // equals 0, so the aggregate is posted at once.
                if (getChildCount(LifecycleCoordinator.this) == 0)
                    notifyAllCreated(LifecycleCoordinator.this);
            }
        });

        stopHandler = new ObservableEventBinding<>(new BaseEventHandler<NoOpCallback>(this) {
            @Override
            public void handleEvent(NoOpCallback event) {
                if (getChildCount(LifecycleCoordinator.this) == 0)
                    triggerRegistration(LifecycleCoordinator.this);
            }
        });

        suspendHandler = new ObservableEventBinding<>(new BaseEventHandler<EmptyRequest>(this) {
            @Override
            public void handleEvent(EmptyRequest event) {
                if (getChildCount(LifecycleCoordinator.this) == 0)
                    notifyAllSuspended(LifecycleCoordinator.this);
            }
        });

        this.children = children;
        // The child count is fixed here; later changes to the list reach registerSubscriptions but
        // not the counters' target.
        this.childCount = children.size();
    }

    @Override
    public void registerSubscriptions() {
        eventBus.subscribe(NoOpSignal2.class, startHandler);
        eventBus.subscribe(NoOpCallback.class, stopHandler);
        eventBus.subscribe(EmptyRequest.class, suspendHandler);
        eventBus.subscribe(SimpleEvent.class, createdHandler);
        eventBus.subscribe(BasicEvent.class, stoppedHandler);
        eventBus.subscribe(EmptyPayload.class, suspendedHandler);

        // Children subscribe after the coordinator, in list order.
        for (LifecycleComponent child : children) {
            child.registerSubscriptions();
        }
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onPause() {
    }

    private void dispatchAllSuspended() {
        eventBus.post(new BaseComponent());
    }

    private void dispatchAllCreated() {
        eventBus.post(new EmptyEvent());
    }

    private void countSuspended() {
        suspendedCount++;
        if (suspendedCount == childCount)
            dispatchAllSuspended();
    }

    private void countStopped() {
        stoppedCount++;
        if (stoppedCount == childCount)
            registerListeners();
    }

    private void countCreated() {
        createdCount++;
        if (createdCount == childCount)
            dispatchAllCreated();
    }

    /**
     * Ends a stop cycle: resubscribes every handler including the crash handler, marks state 4,
     * clears the counters and the started flag so startInternal can run again, then posts a
     * DefaultSignal.
     */
    private void registerListeners() {
        eventBus.subscribe(CrashReport.class, errorHandler);
        eventBus.subscribe(NoOpSignal2.class, startHandler);
        eventBus.subscribe(NoOpCallback.class, stopHandler);
        eventBus.subscribe(EmptyRequest.class, suspendHandler);
        eventBus.subscribe(SimpleEvent.class, createdHandler);
        eventBus.subscribe(BasicEvent.class, stoppedHandler);
        eventBus.subscribe(EmptyPayload.class, suspendedHandler);

        state = 4;
        createdCount = stoppedCount = suspendedCount = 0;
        started.compareAndSet(true, false);

        eventBus.post(new DefaultSignal());
    }

    /**
     * Posts a stop request rather than acting directly; the stop handler or the children's stopped
     * reports then lead to registerListeners.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        eventBus.post(new NoOpCallback());
    }

    public void start() {
        startInternal(null);
    }

    /**
     * State 1 is set before any work is queued, and the crash handler is subscribed here ahead of
     * all other handlers.
     */
    public void prepareStart() {
        state = 1;

        eventBus.register(getComponentName());
        eventBus.subscribe(CrashReport.class, errorHandler);
    }

    public void startInternal(final Runnable callback) {
        // A second start while one is active, or the base class reporting started but not
        // initialised, skips the setup; the callback is still run, posted under the component's
        // name.
        if (!started.compareAndSet(false, true) ||
                (!isInitialized() && isStarted())) {
            if (callback != null)
                eventBus.post(getComponentName(), ErrorSeverity.DEFAULT, callback);

            return;
        }

        prepareStart();
        // The rest of the start is handed to the bus under the component's name: state 2 is set,
        // all handlers are subscribed, NoOpSignal2 is posted, and the callback runs last.
        eventBus.post(getComponentName(),
                ErrorSeverity.DEFAULT,
                new Runnable() {
                    @Override
                    public void run() {
                        state = 2;
                        registerSubscriptions();
                        getEventBus(LifecycleCoordinator.this).post(new NoOpSignal2());

                        if (callback != null)
                            callback.run();
                    }
                });
    }

    /**
     * Static accessors let the anonymous handlers reach private members and fields.
     */
    public static void triggerRegistration(LifecycleCoordinator coordinator) {
        coordinator.registerListeners();
    }

    public static EventBus3 getEventBus(LifecycleCoordinator coordinator) {
        return coordinator.eventBus;
    }

    public static void notifyStopped(LifecycleCoordinator coordinator) {
        coordinator.countStopped();
    }

    public static void notifyAllSuspended(LifecycleCoordinator coordinator) {
        coordinator.dispatchAllSuspended();
    }

    public static void notifyCreated(LifecycleCoordinator coordinator) {
        coordinator.countCreated();
    }

    public static void notifySuspended(LifecycleCoordinator coordinator) {
        coordinator.countSuspended();
    }

    public static void notifyAllCreated(LifecycleCoordinator coordinator) {
        coordinator.dispatchAllCreated();
    }

    public static int getChildCount(LifecycleCoordinator coordinator) {
        return coordinator.childCount;
    }
}
