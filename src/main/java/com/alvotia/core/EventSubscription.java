package com.alvotia.core;

import androidx.annotation.NonNull;

/**
 * A handler for events of type T, tagged with the name that picks its bus thread and the module
 * that crashes inside the handler are reported against.
 */
public class EventSubscription<T extends Component> {
    @NonNull
    private final Module transport;
    @NonNull
    private final String eventName;
    @NonNull
    private final ResultCallback<T> handler;

    public EventSubscription(@NonNull Module transport, @NonNull String eventName, @NonNull ResultCallback<T> handler) {
        this.transport = transport;
        this.eventName = eventName;
        this.handler = handler;
    }

    @NonNull
    public String getEventName() {
        return eventName;
    }

    @NonNull
    public ResultCallback<T> getHandler() {
        return handler;
    }

    /** The handler itself: its class names the subscriber. */
    @NonNull
    public ResultCallback<T> getValue() {
        return handler;
    }

    @NonNull
    public Module getTransport() {
        return transport;
    }
}
