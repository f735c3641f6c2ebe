/*
 * Contract for start and stop, plus StorageConfig getters for active, idle and error states.
 */
package com.alvotia.core;

public interface Controller {

    void start();

    void stop();

    StorageConfig getActiveState();

    StorageConfig getIdleState();

    StorageConfig getErrorState();
}
