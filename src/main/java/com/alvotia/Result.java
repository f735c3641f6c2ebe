package com.alvotia;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

/** Outcome of an asynchronous SDK call: whether it succeeded, and its value. */
@Keep
public class Result<T> {
    private final boolean successful;
    @Nullable
    private final T result;

    public Result(boolean successful, @Nullable T result) {
        this.successful = successful;
        this.result = result;
    }

    public boolean isSuccessful() {
        return successful;
    }

    @Nullable
    public T getResult() {
        return result;
    }
}
