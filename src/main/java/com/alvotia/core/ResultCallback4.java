package com.alvotia.core;

public interface ResultCallback4 {
    void onSuccess(PendingEvent snapshot);

    void onFailure(Callback3 snapshot);

    /** Sends the event once a location is available (or the wait times out). */
    default void send(PendingEvent event) {
        onSuccess(event);
    }

    /** Asks for a fresh location; the callback hears about the result. */
    default void refresh(Callback3 callback) {
        onFailure(callback);
    }
}
