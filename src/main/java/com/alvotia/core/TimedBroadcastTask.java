package com.alvotia.core;

import android.content.BroadcastReceiver;
import android.content.Context;

import java.util.concurrent.TimeUnit;

public class TimedBroadcastTask {
    private static final String TAG = LogTags.tagFor(TimedBroadcastTask.class);

    public DelayedTask2 timer;

    private final Context appContext;
    private final String taskName;

    private final PendingFinisher pendingFinisher;

    public static final long TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(7);

    public TimedBroadcastTask(
            Context context, String taskName, BroadcastReceiver.PendingResult receiverResult) {
        this.pendingFinisher = receiverResult != null ? new PendingFinisher(receiverResult) : null;
        this.appContext = context.getApplicationContext();
        this.taskName = taskName;
        timer = new DelayedTask2();
    }

    public static PendingFinisher getFinisher(TimedBroadcastTask timedBroadcastTask) {
        return timedBroadcastTask.pendingFinisher;
    }

    public void finish() {
        if (pendingFinisher != null) {
            pendingFinisher.finish();
            timer.cancel();
        }
    }

    public void scheduleTimeout() {
        if (pendingFinisher == null) return;

        timer.schedule(() -> getFinisher(TimedBroadcastTask.this).finish(), TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
    }
}
