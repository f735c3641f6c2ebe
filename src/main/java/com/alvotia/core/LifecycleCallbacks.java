/*
 * Declares three no-argument callbacks, for pause, start and stop events.
 */
package com.alvotia.core;

public interface LifecycleCallbacks {
    void onPause();
    void onStart();
    void onStop();
}
