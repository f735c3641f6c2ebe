/*
 * A callback contract for a task starting, failing with a message, and stopping.
 */
package com.alvotia.core;

public interface TaskCallback {
    void onStart();
    void onError(String message);
    void onStop();
}
