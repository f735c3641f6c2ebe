/*
 * Declares reset, start and stop callbacks for a component's lifecycle.
 */
package com.alvotia.core;

public interface LifecycleListener {
    void onReset();
    void onStart();
    void onStop();
}
