package com.alvotia.core;

public final class CancelableJob<T> {
    private final ResponseHandler<T> task;
    private TaskState state;
    private TaskChain cancelSignal;
    private ApiRequest2 cancelHandle;

    public CancelableJob(ResponseHandler<T> task) {
        this.task = task;
    }

    public ResponseHandler<T> getTask() {
        return task;
    }

    public void cancel() {
        synchronized (this) {
            this.state = TaskState.CANCELED;

            if (this.cancelSignal != null) {
                this.cancelSignal.cancel();
            }

            if (this.cancelHandle != null) {
                this.cancelHandle.cancel();
            }

            synchronized (this) {
                this.notifyAll();
            }
        }
    }

    public synchronized void setCancelHandle(ApiRequest2 cancelHandle) {
        this.cancelHandle = cancelHandle;
    }

    public void setCancelSignal(TaskChain cancelSignal) {
        this.cancelSignal = cancelSignal;
    }

    public ApiRequest2 getCancelHandle() {
        return cancelHandle;
    }

    public synchronized boolean tryFinish() {
        boolean finished = isActive();
        if (finished) {
            finish();
        }

        return finished;
    }

    public synchronized void finish() {
        if (this.state != TaskState.CANCELED) {
            this.state = TaskState.FINISHED;
        }

        if (this.cancelHandle != null && !this.cancelHandle.isFinished()){
            this.cancelHandle.cancel();
        }
    }

    public synchronized void markRunning() {
        if (this.state != TaskState.CANCELED) {
            this.state = TaskState.RUNNING;
        }
    }

    public synchronized boolean isActive() {
        return this.state != TaskState.CANCELED && this.state != TaskState.FINISHED;
    }
}
