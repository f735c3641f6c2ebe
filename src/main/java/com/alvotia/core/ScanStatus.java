/*
 * Immutable pair of a status code and a flag telling whether the result came from cache; equality
 * and hash use both fields.
 */
package com.alvotia.core;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ScanStatus {
    /**
     * Lint checks the Mode annotation only at compile time, and the constructor's int parameter is
     * not annotated, so it accepts any value.
     */
    @IntDef({IDLE, SUCCESS, ERROR})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {
    }

    public static final int IDLE = 0, SUCCESS = 1, ERROR = -1;

    private final int status;
    private final boolean fromCache;

    public ScanStatus(int status, boolean fromCache) {
        this.status = status;
        this.fromCache = fromCache;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public int getCode() {
        return status;
    }

    public boolean isSuccess() {
        return status == SUCCESS;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ScanStatus that = (ScanStatus) o;

        if (status != that.status) return false;
        return fromCache == that.fromCache;
    }

    @Override
    public int hashCode() {
        int result = status;
        result = 31 * result + (fromCache ? 1 : 0);
        return result;
    }

    /**
     * Anything but ERROR counts as completed, so IDLE (0) is completed while only SUCCESS (1) is a
     * success.
     */
    public boolean isCompleted() {
        return status != ERROR;
    }
}
