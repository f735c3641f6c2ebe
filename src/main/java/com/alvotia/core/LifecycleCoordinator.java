package com.alvotia.core;

import android.content.Context;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * This coordinates a fixed list of child components. Each counter fires its action once it equals
 * the child count, and registerListeners resets all the counters. An empty child list never
 * reaches a count of 0 through increments; the handlers with a getChildCount of 0 cover that case
 * instead.
 */
public class LifecycleCoordinator extends LifecycleComponent {
    private static final String TAG = LogTags.tagFor(LifecycleCoordinator.class);
    private final List<LifecycleComponent> children;
    private final int childCount;
    private final AtomicBoolean started = new AtomicBoolean();
    private int readyCount;
    private int stoppedCount;
    private int errorCount;
    private final ObservableEventBinding<SimpleEvent> createdHandler;
    private final ObservableEventBinding<BasicEvent> resumedHandler;
    private final ObservableEventBinding<EmptyPayload> stoppedHandler;
    private final ObservableEventBinding<CrashReport> errorHandler;
    private final ObservableEventBinding<NoOpSignal2> activityHandler;
    private final ObservableEventBinding<NoOpCallback> backgroundHandler;
    private final ObservableEventBinding<EmptyRequest> foregroundHandler;

    public LifecycleCoordinator(Context context, EventBus3 eventBus, List<LifecycleComponent> children){
        super(eventBus);

        // Only the application context is kept, so an activity context passed in is not retained.
        AppContext.setAppContext(context.getApplicationContext());

        createdHandler = new ObservableEventBinding<>(new BaseEventHandler<SimpleEvent>(this) {
            @Override
            public void handleEvent(SimpleEvent event) {
                notifyCreated(LifecycleCoordinator.this);
            }
        });

        resumedHandler = new ObservableEventBinding<>(new BaseEventHandler<BasicEvent>(this) {
            @Override
            public void handleEvent(BasicEvent event) {
                notifyStopped(LifecycleCoordinator.this);
            }
        });

        stoppedHandler = new ObservableEventBinding<>(new BaseEventHandler<EmptyPayload>(this) {
            @Override
            public void handleEvent(EmptyPayload event) {
                notifyError(LifecycleCoordinator.this);
            }
        });

        errorHandler = new ObservableEventBinding<>(new BaseEventHandler<CrashReport>(this) {
            @Override
            public void handleEvent(CrashReport f) {
                LifecycleCoordinator.this.uncaughtException(f.getThread(), f.getThrowable());
            }
        });

        // Created before childCount is assigned. When these handlers run, childCount has already
        // been set by the constructor.
        activityHandler = new ObservableEventBinding<>(new BaseEventHandler<NoOpSignal2>(this) {
            @Override
            public void handleEvent(NoOpSignal2 event) {
                if (getChildCount(LifecycleCoordinator.this) == 0)
                    notifyResume(LifecycleCoordinator.this);
            }
        });

        backgroundHandler = new ObservableEventBinding<>(new BaseEventHandler<NoOpCallback>(this) {
            @Override
            public void handleEvent(NoOpCallback event) {
                if (getChildCount(LifecycleCoordinator.this) == 0)
                    triggerRegistration(LifecycleCoordinator.this);
            }
        });

        foregroundHandler = new ObservableEventBinding<>(new BaseEventHandler<EmptyRequest>(this) {
            @Override
            public void handleEvent(EmptyRequest event) {
                if (getChildCount(LifecycleCoordinator.this) == 0)
                    notifyStart(LifecycleCoordinator.this);
            }
        });

        this.children = children;
        this.childCount = children.size();
    }

    @Override
    public void registerSubscriptions() {
        eventBus.subscribe(NoOpSignal2.class, activityHandler);
        eventBus.subscribe(NoOpCallback.class, backgroundHandler);
        eventBus.subscribe(EmptyRequest.class, foregroundHandler);
        eventBus.subscribe(SimpleEvent.class, createdHandler);
        eventBus.subscribe(BasicEvent.class, resumedHandler);
        eventBus.subscribe(EmptyPayload.class, stoppedHandler);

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

    private void dispatchStart() {
        eventBus.post(new BaseComponent());
    }

    private void dispatchResume() {
        eventBus.post(new EmptyEvent());
    }

    /**
     * The counters are plain ints with no locking, so they rely on the event bus delivering these
     * handlers serially.
     */
    private void countError() {
        errorCount++;
        if (errorCount == childCount)
            dispatchStart();
    }

    private void countStopped() {
        stoppedCount++;
        if (stoppedCount == childCount)
            registerListeners();
    }

    private void countCreated() {
        readyCount++;
        if (readyCount == childCount)
            dispatchResume();
    }

    private void registerListeners() {
        eventBus.subscribe(CrashReport.class, errorHandler);
        eventBus.subscribe(NoOpSignal2.class, activityHandler);
        eventBus.subscribe(NoOpCallback.class, backgroundHandler);
        eventBus.subscribe(EmptyRequest.class, foregroundHandler);
        eventBus.subscribe(SimpleEvent.class, createdHandler);
        eventBus.subscribe(BasicEvent.class, resumedHandler);
        eventBus.subscribe(EmptyPayload.class, stoppedHandler);

        // The counters are reset so that the next cycle counts from zero. Clearing started allows
        // startInternal to run again.
        state = 4;
        readyCount = stoppedCount = errorCount = 0;
        started.compareAndSet(true, false);

        eventBus.post(new DefaultSignal());
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        eventBus.post(new NoOpCallback());
    }

    public void start() {
        startInternal(null);
    }

    public void prepareStart() {
        state = 1;

        eventBus.register(getComponentName());
        eventBus.subscribe(CrashReport.class, errorHandler);
    }

    /**
     * Only the first caller past the compareAndSet performs the start. Later or rejected calls
     * still get their callback, posted through the bus.
     */
    public void startInternal(final Runnable callback) {
        if (!started.compareAndSet(false, true) ||
                (!isInitialized() && isStarted())) {
            if (callback != null)
                eventBus.post(getComponentName(), ErrorSeverity.DEFAULT, callback);

            return;
        }

        prepareStart();
        eventBus.post(getComponentName(),
                ErrorSeverity.DEFAULT,
                new Runnable() {
                    @Override
                    public void run() {
                        // The state change and subscription happen on the bus's thread, before the
                        // signal that children react to, so the handlers are in place when
                        // responses arrive.
                        state = 2;
                        registerSubscriptions();
                        getEventBus(LifecycleCoordinator.this).post(new NoOpSignal2());

                        if (callback != null)
                            callback.run();
                    }
                });
    }

    public static void triggerRegistration(LifecycleCoordinator wi) {
        wi.registerListeners();
    }

    public static EventBus3 getEventBus(LifecycleCoordinator wi) {
        return wi.eventBus;
    }

    public static void notifyStopped(LifecycleCoordinator wi) {
        wi.countStopped();
    }

    public static void notifyStart(LifecycleCoordinator wi) {
        wi.dispatchStart();
    }

    public static void notifyCreated(LifecycleCoordinator wi) {
        wi.countCreated();
    }

    public static void notifyError(LifecycleCoordinator wi) {
        wi.countError();
    }

    public static void notifyResume(LifecycleCoordinator wi) {
        wi.dispatchResume();
    }

    public static int getChildCount(LifecycleCoordinator wi) {
        return wi.childCount;
    }
}
