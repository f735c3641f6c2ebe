/*
 * Callback contract with paired begin and end notifications and no arguments.
 */
package com.alvotia.core;

public interface Lifecycle2 {
    void onBegin();

    void onEnd();
}
