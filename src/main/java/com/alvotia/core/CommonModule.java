/*
 * Abstract BaseEvent whose event name is always "common"; construction goes through a Builder.
 */
package com.alvotia.core;

public abstract class CommonModule extends BaseEvent {

    @Override
    public String getEventName() {
        return "common";
    }

    public CommonModule(Builder builder) {
        super(builder);
    }
}
