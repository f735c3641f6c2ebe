package com.alvotia.core;

import java.util.Iterator;
import java.util.List;
import java.util.Queue;

public class EventSender$SendCallback implements ResponseCallback<byte[]> {
    public final List callbacks;
    public final String label;
    public final Queue queue;
    public final boolean clearAll;
    public final EventSender outer;

    public EventSender$SendCallback(EventSender sender, List listeners, String callback, Queue pending, boolean sendAll) {
        outer = sender;
        callbacks = listeners;
        label = callback;
        queue = pending;
        clearAll = sendAll;
    }

    @Override
    public void onFailure(AlvotiaException error) {
        Iterator iterator = callbacks.iterator();

        while (iterator.hasNext()) {
            EventListener callback = (EventListener) iterator.next();
            if (callback != null) {
                callback.onEvent(error);
            }
        }

        outer.executor.post(new EventSender$SendCallback$FailureTask(this, error));
    }

    @Override
    public void onSuccess(byte[] response) {
        Iterator iterator = callbacks.iterator();

        while (iterator.hasNext()) {
            EventListener callback = (EventListener) iterator.next();
            if (callback != null) {
                callback.onStart();
            }
        }

        outer.executor.post(new EventSender$SendCallback$SuccessTask(this));
    }
}
