package com.alvotia.core;

/** A DeviceState carried on the event bus; ContextEventConverter turns it into a DeviceStateEvent2. */
public class DeviceStateSignal extends DeviceState implements Signal {

    public DeviceStateSignal(String first, String second, int third, int fourth, boolean fifth,
                             boolean sixth, boolean seventh, Long eighth) {
        super(first, second, third, fourth, fifth, sixth, seventh, eighth);
    }
}
