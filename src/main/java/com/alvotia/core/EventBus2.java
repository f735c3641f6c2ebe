package com.alvotia.core;

import androidx.annotation.NonNull;

/**
 * Static access to the SDK's event bus (the one registered with {@link Services}), for
 * components that subscribe without holding the bus themselves.
 */
public final class EventBus2 {
    private EventBus2() {}

    public static void subscribe(Class<? extends Component> eventType, EventSubscription subscription) {
        Services.getEventBus().subscribe(eventType, subscription);
    }

    public static void unsubscribe(Class<? extends Component> eventType, EventSubscription subscription) {
        Services.getEventBus().unsubscribe(eventType, subscription);
    }

    public static void register(Class<? extends Component> eventType, EventSubscription subscription) {
        Services.getEventBus().register(eventType, subscription);
    }

    public static void unregister(Class<? extends Component> eventType, EventSubscription subscription) {
        Services.getEventBus().unregister(eventType, subscription);
    }

    /** See {@link EventBus3#unsubscribeAll(String)}: the component claims its own thread. */
    public static void unregister(@NonNull String componentName) {
        Services.getEventBus().unsubscribeAll(componentName);
    }

    /** The thread the component's tasks run on. */
    public static BackgroundWorker createHandler(@NonNull String componentName) {
        return Services.getEventBus().threadForKey(componentName);
    }
}
