package com.alvotia.core;

public class EventSender$SendCallback$SuccessTask implements Runnable {
    public final EventSender$SendCallback outer;

    public EventSender$SendCallback$SuccessTask(EventSender$SendCallback callback) {
        outer = callback;
    }

    @Override
    public void run() {
        EventSender.sendQueue(outer.outer, outer.queue, outer.label, outer.clearAll);
    }
}
