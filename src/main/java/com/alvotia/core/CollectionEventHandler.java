/*
 * Splits a WeakListener of TimedItems into two abstract callbacks. A batch goes to onBatch with
 * its items and timestamp, and an SdkError goes to onSingle.
 */
package com.alvotia.core;

import java.util.Collection;

public abstract class CollectionEventHandler extends WeakListener<TimedItems> {
    public CollectionEventHandler(LifecycleComponent rootComponent) {
        super(rootComponent);
    }

    @Override
    public void handleEvent(TimedItems value) {
        onBatch(value.getItems(), value.getTimestamp());

    }

    public abstract void onBatch(Collection<DeviceRecord3> value, long timestamp);

    @Override
    public void handleEvent(SdkError error) {
        onSingle(error);
    }

    public abstract void onSingle(SdkError error);
}
