package com.alvotia.core;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

public class MainThreadExecutor2 implements TaskExecutor {

    private final Handler handler;

    public MainThreadExecutor2() {
        handler = new Handler(AlvotiaLooper.getLooper());
    }

    private boolean isOnMainThread() {
        return AlvotiaLooper.getLooper().equals(Looper.myLooper());
    }

    @Override
    public void execute(@NonNull Runnable r) {
        executeWith(r, new ExecutionOptions());
    }

    @Override
    public void executeWith(@NonNull Runnable r, @NonNull ExecutionOptions options) {
        if (options.isActive() && isOnMainThread()) {
            r.run();
        } else {
            handler.postDelayed(r, options.getStartValue());
        }
    }
}
