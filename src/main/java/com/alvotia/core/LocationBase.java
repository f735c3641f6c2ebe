package com.alvotia.core;

/**
 * An abstract base class for location events.
 *
 * <p>It is intended to be extended by concrete location event classes.
 */
public abstract class LocationBase extends BaseEvent {

    public LocationBase(BaseEvent.Builder builder) {
        super(builder);
    }

    @Override
    public String getEventName() {
        return "location";
    }
}
