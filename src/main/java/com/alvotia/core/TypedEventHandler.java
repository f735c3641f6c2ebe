package com.alvotia.core;

public abstract class TypedEventHandler extends WeakListener<BatchRequest> {

    public TypedEventHandler(LifecycleComponent parent) {
        super(parent);
    }

    @Override
    public void handleEvent(BatchRequest record) {
        handleRecord(record);
    }

    @Override
    public void handleEvent(SdkError error) {
        handleSignal(error);
    }

    public abstract void handleSignal(SdkError signal);

    public abstract void handleRecord(BatchRequest record);
}
