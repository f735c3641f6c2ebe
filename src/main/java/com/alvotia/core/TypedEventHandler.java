package com.alvotia.core;

public abstract class TypedEventHandler extends WeakListener<NetworkPayload> {

    public TypedEventHandler(LifecycleComponent parent) {
        super(parent);
    }

    @Override
    public void dispatchRecord(NetworkPayload record) {
        handleRecord(record);
    }

    @Override
    public void handleEvent(SdkError error) {
        handleSignal(error);
    }

    public abstract void handleSignal(SdkError signal);

    public abstract void handleRecord(NetworkPayload record);
}
