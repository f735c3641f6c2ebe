/*
 * Wraps one CancelableJob so a caller can stop it or ask whether it is still active, without
 * holding the job itself.
 */
package com.alvotia.core;

public final class CancellableHandle {

    private final CancelableJob task;

    private CancellableHandle(CancelableJob task) {
        this.task = task;
    }

    public static CancellableHandle of(CancelableJob task) {
        return new CancellableHandle(task);
    }

    public void stop() {
        // A handle built from null turns stop into a no-op.
        if (task != null) {
            task.cancel();
        }
    }

    public boolean isActive() {
        return task.isActive();
    }
}
