package com.alvotia.core;

/**
 * A component that is started and stopped as a whole.
 */
public interface Lifecycle {
    void start();

    void stop();
}
