/*
 * Routes a RuleConfig event to onSuccess and an SdkError to onError, both abstract so subclasses
 * supply the handling; the component is passed up to WeakListener.
 */
package com.alvotia.core;

/** Splits a result callback into success and error handlers. */
public abstract class ResponseHandler2 extends WeakListener<RuleConfig> {

    public ResponseHandler2(LifecycleComponent component) {
        super(component);
    }

    public abstract void onError(SdkError error);

    public abstract void onSuccess(RuleConfig response);

    @Override
    public void handleEvent(RuleConfig data) {
        onSuccess(data);
    }

    @Override
    public void handleEvent(SdkError error) {
        onError(error);
    }
}
