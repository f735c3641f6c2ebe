/*
 * Receives either an AlvotiaException or a TimestampedPayload as an event.
 */
package com.alvotia.core;

public interface Listener3 {
    void onEvent(AlvotiaException e);
    void onEvent(TimestampedPayload payload);
}
