package com.alvotia.core;

import java.util.Collections;

/**
 * Marks the record failed for status 1. A UrlException schedules a retry job; other retryable
 * errors go to the uncaught handler.
 */
public class FailureHandler implements Runnable {

   public final TaskListener taskListener;

   public final AlvotiaException error;

   public FailureHandler(TaskListener taskListener, AlvotiaException error) {
      this.taskListener = taskListener;
      this.error = error;
   }

   @Override
   public void run() {
      taskListener.tracker.pendingStore.updateFrom(Collections.singletonList(taskListener.record),
            2, 1);
      if (error instanceof UrlException) {
         LocationTracker.scheduleRetryJob(taskListener.tracker);
      } else if (AlvotiaException.isRetryable(error)) {
         taskListener.tracker.uncaughtException(Thread.currentThread(), error);
      }
   }
}
