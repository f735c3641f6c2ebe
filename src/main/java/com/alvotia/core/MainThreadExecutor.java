/*
 * Runs tasks on the Android main thread through a Handler bound to the main Looper; execute
 * delegates with a fresh ExecutionOptions.
 */
package com.alvotia.core;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

public class MainThreadExecutor implements TaskExecutor {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(@NonNull Runnable command) {
        this.executeWith(command, new ExecutionOptions());
    }

    @Override
    public void executeWith(@NonNull Runnable command, @NonNull ExecutionOptions options) {
        // The task runs inline only when the options are active and the caller is already on the
        // main thread. Otherwise it is posted, with getStartValue as the delay.
        boolean shouldRunImmediately = options.isActive() && DeviceSupport.isMainThread();
        if (shouldRunImmediately) {
            command.run();
        } else {
            mainHandler.postDelayed(command, options.getStartValue());
        }
    }
}
