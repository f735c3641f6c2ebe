package com.alvotia.core;

/**
 * Marks the batch failed for status 0 and clears reporting; URL errors schedule a retry job,
 * retryable errors go to the uncaught handler.
 */
public class ReportFailureHandler implements Runnable {

   public final ReportCallback callback;

   public final AlvotiaException error;

   public ReportFailureHandler(ReportCallback callback, AlvotiaException error) {
      this.callback = callback;
      this.error = error;
   }

   @Override
   public void run() {
      callback.tracker.pendingStore.updateFrom(callback.batch, 2, 0);
      callback.tracker.reporting = false;
      if (error instanceof UrlException) {
         LocationTracker.scheduleRetryJob(callback.tracker);
      } else if (AlvotiaException.isRetryable(error)) {
         callback.tracker.uncaughtException(Thread.currentThread(), error);
      }
   }
}
