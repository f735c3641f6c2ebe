/*
 * Runs the receiver's intent handling as a background task and then finishes the broadcast's
 * timeout task.
 */
package com.alvotia.core;

public class ReceiverTask extends VoidTask2 {
    public final ReceiverCallback callback;

    public ReceiverTask(ReceiverCallback callback) {
        this.callback = callback;
    }

    @Override
    public void doWork() {
        // finish is reached exactly once on every path: after normal handling, after a failure has
        // been reported, or just before rethrowing when the report itself throws.
        try {
            SystemEventReceiver.dispatchReceive(callback.receiver, callback.context, callback.intent);
        } catch (Throwable caught) {
            try {
                callback.receiver.uncaughtException(Thread.currentThread(), caught);
            } catch (Throwable reportFailure) {
                callback.task.finish();
                throw reportFailure;
            }
        }
        callback.task.finish();
    }
}
