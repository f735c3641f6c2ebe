package com.alvotia.core;

public abstract class BaseCellListener extends WeakListener<TimedSample>
{
    public BaseCellListener(final LifecycleComponent lifecycleComponent)
    {
        super(lifecycleComponent);
    }
    
    public abstract void onError(final SdkError p0);
    
    public abstract void onResult(final TimedSample p0);
    
    @Override
    public void handleEvent(final SdkError sdkError)
    {
        this.onError(sdkError);
    }
    
    @Override
    public void handleEvent(final TimedSample sensorPayload2)
    {
        this.onResult(sensorPayload2);
    }
}
