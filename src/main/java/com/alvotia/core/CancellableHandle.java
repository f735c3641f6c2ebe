package com.alvotia.core;

public final class CancellableHandle {

    private final TaskHandle task;

    private CancellableHandle(TaskHandle task) {
        this.task = task;
    }

    public static CancellableHandle of(TaskHandle task) {
        return new CancellableHandle(task);
    }

    public void stop() {
        if (task != null) {
            task.cancel();
        }
    }

    public boolean isActive() {
        return !task.isActive();
    }
}
