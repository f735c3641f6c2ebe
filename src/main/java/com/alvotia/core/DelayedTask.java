/*
 * Declares a task that can be started, scheduled after a delay, or cancelled.
 */
package com.alvotia.core;

public interface DelayedTask {

    void start();

    void scheduleAfter(long delay);

    void cancel();

}
