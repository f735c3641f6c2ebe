package com.alvotia.core;

/** Carries a DeviceState on the event bus; ContextEventConverter turns it into a DeviceStateEvent2. */
public class DeviceStateSignal implements Signal {
    private final DeviceState state;

    public DeviceStateSignal(DeviceState state) {
        this.state = state;
    }

    public DeviceState getState() {
        return state;
    }
}
