/*
 * Declares a lifecycle contract with two calls, start and stop.
 */
package com.alvotia.core;

public interface Startable {

    void start();

    void stop();

}
