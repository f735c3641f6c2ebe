package com.alvotia.core;

public class EventSender$SendCallback$FailureTask implements Runnable {
    public final EventSender$SendCallback outer;
    public final AlvotiaException exception;

    public EventSender$SendCallback$FailureTask(EventSender$SendCallback callback, AlvotiaException error) {
        outer = callback;
        exception = error;
    }

    @Override
    public void run() {
        if (exception instanceof UrlException) {
            EventSender.failQueue(outer.outer, outer.queue, exception);
        }

        EventSender.sendQueue(outer.outer, outer.queue, outer.label, outer.clearAll);
    }
}
