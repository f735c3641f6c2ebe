/*
 * Carries one broadcast's receiver, context, intent and timeout task through SDK initialization.
 * onStart queues a ReceiverTask that handles the intent in the background, and onStop finishes the
 * timeout task directly. onError does nothing, so an error alone does not finish the task.
 */
package com.alvotia.core;

import android.content.Context;
import android.content.Intent;

public class ReceiverCallback implements TaskCallback {
    public final SystemEventReceiver receiver;
    public final Context context;
    public final Intent intent;
    public final TimedBroadcastTask task;

    public ReceiverCallback(SystemEventReceiver receiver,
                     Context context,
                     Intent intent,
                     TimedBroadcastTask task) {
        this.receiver = receiver;
        this.context = context;
        this.intent = intent;
        this.task = task;
    }

    @Override
    public void onStart() {
        SystemEventReceiver.submitTask(new ReceiverTask(this));
    }

    @Override
    public void onError(String err) {
    }

    @Override
    public void onStop() {
        task.finish();
    }
}
