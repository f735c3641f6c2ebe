/*
 * Adapts a ThrowingFunction to a plain error callback: apply passes the throwable to onError and
 * returns null.
 */
package com.alvotia.core;

public abstract class ErrorHandler implements ThrowingFunction<Throwable, Void> {

  @Override
  public Void apply(Throwable ex) {
    onError(ex);
    return null;
  }

  public abstract void onError(Throwable ex);
}
