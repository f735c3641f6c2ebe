/*
 * Deferred form of a transition failure report: when run, it passes the listener's manager and
 * transitions, with the exception message, to notifyTransitionsFailed.
 */
package com.alvotia.core;

public class TransitionFailureTask implements java.lang.Runnable {

  @Override
  public void run() {
    ActivityTransitionManager.notifyTransitionsFailed(listener.manager, listener.transitions, exception.getMessage());
  }

  public TransitionFailureTask(final TransitionFailureListener listener, final Exception exception) {
    this.listener = listener;
    this.exception = exception;
  }

  public final TransitionFailureListener listener;

  public final Exception exception;
}
