package com.alvotia.core;

import androidx.annotation.NonNull;

import java.util.Collection;

/**
 * Event bus: typed subscriptions dispatched on worker threads, and tasks posted to the thread
 * assigned to a key. The default methods are the other names callers use for the same operations.
 */
public interface EventBus3 {
    void shutdownAll();

    BackgroundWorker threadForKey(@NonNull String key);

    void dispatchRequest(Marker request, Collection<? extends EventSubscription> subscriptions);

    void setErrorHandler(ErrorReporter3 handler);

    void dispatchEvent(Component event);

    void dispatchEventTo(Component event, Collection<? extends EventSubscription> extraSubscriptions);

    void subscribe(Class<? extends Component> eventType, EventSubscription subscription);

    void unsubscribe(Class<? extends Component> eventType, EventSubscription subscription);


    void post(@NonNull String key, @NonNull Module transport, @NonNull Runnable task);

    void startAll();

    void createExclusiveThread(@NonNull String key);

    default void register(@NonNull String key) {
        createExclusiveThread(key);
    }

    /**
     * Components call this with their own name right after registering their lifecycle
     * subscriptions, where others call register(name): it gives the component its own thread.
     * (Dropping the subscriptions made under that name would drop the lifecycle ones just made.)
     */
    default void unsubscribeAll(@NonNull String key) {
        createExclusiveThread(key);
    }

    default void register(Class<? extends Component> eventType, EventSubscription subscription) {
        subscribe(eventType, subscription);
    }

    default void unregister(Class<? extends Component> eventType, EventSubscription subscription) {
        unsubscribe(eventType, subscription);
    }

    default void publish(Component event) {
        dispatchEvent(event);
    }

    default void post(Component event) {
        dispatchEvent(event);
    }

    default void send(Component event) {
        dispatchEvent(event);
    }

    default void save(Component event) {
        dispatchEvent(event);
    }

    default void track(Component event) {
        dispatchEvent(event);
    }

    default void record(Component event) {
        dispatchEvent(event);
    }

    default void add(Component event) {
        dispatchEvent(event);
    }

    /** Starts the worker threads; events posted before that are dropped. */
    default void prepare() {
        startAll();
    }

    default void publish(Marker request, Collection<? extends EventSubscription> subscriptions) {
        dispatchRequest(request, subscriptions);
    }

    /** Delivers the event to the given subscriptions as well as to the ones of its type. */
    default void publish(Component event, Collection<? extends EventSubscription> subscriptions) {
        dispatchEventTo(event, subscriptions);
    }

    default void submit(@NonNull String key, @NonNull Module transport, @NonNull Runnable task) {
        post(key, transport, task);
    }

    default void schedule(@NonNull String key, @NonNull Module transport, @NonNull Runnable task) {
        post(key, transport, task);
    }

    default void execute(@NonNull String key, @NonNull Module transport, @NonNull Runnable task) {
        post(key, transport, task);
    }

    default void subscribe(@NonNull String key, @NonNull Module transport, @NonNull Runnable task) {
        post(key, transport, task);
    }

    default BackgroundWorker handlerFor(@NonNull String key) {
        return threadForKey(key);
    }

    default BackgroundWorker queueFor(@NonNull String key) {
        return threadForKey(key);
    }

    default BackgroundWorker schedulerFor(@NonNull String key) {
        return threadForKey(key);
    }

    default BackgroundWorker newTask(@NonNull String key) {
        return threadForKey(key);
    }

    default BackgroundWorker getScheduler(@NonNull String key) {
        return threadForKey(key);
    }

    default BackgroundWorker getChannel(@NonNull String key) {
        return threadForKey(key);
    }
}
