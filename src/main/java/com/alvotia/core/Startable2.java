package com.alvotia.core;

/**
 * A pair of no-argument calls to start and stop a component.
 */
public interface Startable2 {

  void start();

  void stop();

}
