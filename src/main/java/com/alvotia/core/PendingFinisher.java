package com.alvotia.core;

import android.content.BroadcastReceiver;

import java.util.concurrent.atomic.AtomicBoolean;

public class PendingFinisher {
    private final BroadcastReceiver.PendingResult pendingResult;
    private final AtomicBoolean finished = new AtomicBoolean(false);

    public PendingFinisher(BroadcastReceiver.PendingResult pendingResult) {
        this.pendingResult = pendingResult;
    }

    // Finishes the pending result at most once.
    public void finish() {
        if (finished.compareAndSet(false, true) && pendingResult != null) {
            pendingResult.finish();
        }
    }
}
