package com.alvotia.core;

/**
 * Receives debug and error log messages.
 */
public interface LogSink {
    /**
     * Stores debug messages.
     *
     * @param message The message to store.
     */
    void debug(String message);

    /**
     * Stores failure messages.
     *
     * @param message The message to store.
     */
    void error(String message);
}
