package com.alvotia.core;

import androidx.annotation.NonNull;

/**
 * Static access to the SDK's event bus (the one registered with {@link Services}).
 */
public final class EventRouter {
    private EventRouter() {}

    public static void subscribe(Class<? extends Component> eventType, EventSubscription subscription) {
        Services.getEventBus().subscribe(eventType, subscription);
    }

    public static void unsubscribe(Class<? extends Component> eventType, EventSubscription subscription) {
        Services.getEventBus().unsubscribe(eventType, subscription);
    }

    /** The thread the component's tasks run on. */
    public static BackgroundWorker handlerFor(@NonNull String componentName) {
        return Services.getEventBus().threadForKey(componentName);
    }
}
