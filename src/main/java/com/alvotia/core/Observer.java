/*
 * Listener contract for start, stop and error notifications, all without arguments.
 */
package com.alvotia.core;

public interface Observer {

    void onStart();

    void onStop();

    void onError();
}
