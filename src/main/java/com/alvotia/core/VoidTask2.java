/*
 * Adapts a task with no input or result to ThrowingFunction<Void, Void>. apply ignores its
 * argument, runs doWork, returns null and lets any exception propagate.
 */
package com.alvotia.core;

import androidx.annotation.Nullable;

public abstract class VoidTask2 implements ThrowingFunction<Void, Void> {

  @Override @Nullable public Void apply(@Nullable Void input) throws Exception {
    doWork();
    return null;
  }

  public abstract void doWork() throws Exception;
}
