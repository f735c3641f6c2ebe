package com.alvotia.core;

import android.os.SystemClock;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Represents a task whose execution time is tracked. Subclasses must implement
 * {@link #execute()} which will only be called once {@link #run()} is invoked.
 */
public abstract class TimedTask implements Runnable {
  /**
   * Whether the task has already been cancelled using {@link #cancel()} or sibling method.
   */
  private boolean cancelled;

  /**
   * Whether the task is currently running.
   */
  private boolean running;

  /**
   * Whether the task has already finished running.
   */
  private boolean done;
  private final long startTimeMs = SystemClock.elapsedRealtime();

  private final ReentrantLock lock = new ReentrantLock();

  /**
   * Cancel the task. Once cancelled, the task will not be executed if {@link #run()} is called.
   */
  public synchronized void cancel() {
    cancelled = true;
  }

  public long elapsedMs() {
    return SystemClock.elapsedRealtime() - startTimeMs;
  }

  /**
   * Cancels the task if it is not currently executing or done.
   */
  public void cancelIfIdle() {
    // Here several instances of this method executed concurrently will be executed serially
    // unlike cancel()
    try {
      lock.lock();
      synchronized (TimedTask.this) {
        if (!running && !done) {
          // If neither running nor done, then cancel it
          cancelled = true;
        }
      }
    } finally {
      // Make sure to unlock before leaving critical region
      if (lock.isHeldByCurrentThread()) { lock.unlock(); }
    }
  }

  /**
   * Whether the task has been cancelled.
   * @return <code>true</code> if the task has already been cancelled. <code>false</code> otherwise.
   */
  public boolean isCancelled() {
    // No critical regions here.
    // If you call this you risk reading an old value.
    return cancelled;
  }

  /**
   * Execute the task. Called by {@link #run()} only if the task has not been cancelled.
   *
   * @see #cancel()
   * @see #cancelIfIdle()
   * @see #isRunning()
   * @see #isCancelled()
   */
  public abstract void execute();

  /**
   * Whether the task is currently running.
   * @return <code>true</code> if the task is currently running. <code>false</code> otherwise.
   */
  public boolean isRunning() {
    // No critical regions here.
    // If you call this you risk reading an old value.
    return running;
  }

  /**
   * Whether the task has finished running.
   *
   * @return <code>true</code> if the task has finished running. <code>false</code> otherwise.
   */
  public boolean isDone() {
    // No critical regions here.
    // If you call this you risk reading an old value.
    return done;
  }

  /**
   * Run the task unless it has been cancelled, then mark it as done.
   */
  @Override public void run() {
    try {
      synchronized (TimedTask.this) {
        if (!cancelled) { running = true; }
      }
      lock.lock();
      if (running) { execute(); }
      synchronized (TimedTask.this) {
        running = false;
        done = true;
      }
    } finally {
      // Make sure to unlock to prevent deadlocks
      if (lock.isHeldByCurrentThread()) { lock.unlock(); }
    }
  }
}
