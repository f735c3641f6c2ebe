package com.alvotia.core;

public abstract class EventHandler extends WeakListener<ContactsPayload> {
    public EventHandler(LifecycleComponent owner) {
        super(owner);
    }

    @Override
    public void handleEvent(SdkError signal) {
        handleSignal(signal);
    }

    @Override
    public void handleEvent(ContactsPayload event) {
        handlePayload(event);
    }

    public abstract void handleSignal(SdkError signal);
    public abstract void handlePayload(ContactsPayload event);
}
