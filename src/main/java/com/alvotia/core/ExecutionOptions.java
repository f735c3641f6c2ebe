package com.alvotia.core;

public class ExecutionOptions {
    private long startValue = 0;
    private long currentValue = 0;
    private long maxValue = 0;
    private ErrorListener errorListener = null;
    private boolean active = false;

    public ErrorListener getErrorListener() {
        return errorListener;
    }

    public void setCurrentValue(long currentValue) {
        this.currentValue = currentValue;
    }

    public long getStartValue() {
        return startValue;
    }

    public void setStartValue(long startValue) {
        this.startValue = startValue;
    }

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public long getCurrentValue() {
        return currentValue;
    }

    public long getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(long maxValue) {
        this.maxValue = maxValue;
    }

    public boolean isActive() {
        return active;
    }

    public interface ErrorListener {
        void onError(Throwable throwable);
    }
}
