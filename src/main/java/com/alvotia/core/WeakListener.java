/*
 * Forwards results and errors to subclasses only while the listening component is still reachable
 * and started. The component is held through a weak reference, so this wrapper does not keep it
 * alive.
 */
package com.alvotia.core;

import java.lang.ref.WeakReference;

public abstract class WeakListener<T extends Component> implements ResultHandler<T, SdkError> {

    public WeakReference<LifecycleComponent> listenerRef;

    public WeakListener(LifecycleComponent listener) {
        listenerRef = new WeakReference<>(listener);
    }

    public abstract void handleEvent(T event);

    public abstract void handleEvent(SdkError error);

    @Override
    public void onResult(T event) {
        LifecycleComponent listener = listenerRef.get();

        // A component that is not started still gets a NoOpSignal2 result once it is initialized;
        // errors get no such exception.
        if (listener == null || !(listener.isStarted() || isInitEvent(listener, event))) {
            return;
        }

        handleEvent(event);
    }

    @Override
    public void handle(SdkError error) {
        LifecycleComponent listener = listenerRef.get();
        if (listener == null || !listener.isStarted()) {
            return;
        }

        handleEvent(error);
    }

    private String getOwnerName() {
        LifecycleComponent listener = listenerRef.get();
        String ownerName = listener != null ? listener.getComponentName() : this.getClass().getName();

        return LogTags.prefixTag(ownerName);
    }

    private <V extends Component> boolean isInitEvent(LifecycleComponent listener, V event) {
        return listener.isInitialized() && event instanceof NoOpSignal2;
    }
}
