/*
 * Checked exception that only wraps an underlying cause, with no message of its own.
 */
package com.alvotia.core;

public class SensorException extends Exception {

    public SensorException(Throwable cause) {
        super(cause);
    }
}
