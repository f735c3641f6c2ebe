package com.alvotia.core;

import java.util.Collections;

/**
 * Marks the upload failed (2, 0); URL errors schedule a retry job and retryable errors are
 * reported as uncaught.
 */
public class SendFailureHandler implements Runnable {

   public final SendCallback callback;

   public final AlvotiaException error;

   public SendFailureHandler(SendCallback callback, AlvotiaException error) {
      this.callback = callback;
      this.error = error;
   }

   @Override
   public void run() {
      callback.tracker.pendingStore.updateFrom(Collections.singletonList(callback.record),
            2, 0);
      if (error instanceof UrlException) {
         LocationTracker.scheduleRetryJob(callback.tracker);
      } else if (AlvotiaException.isRetryable(error)) {
         callback.tracker.uncaughtException(Thread.currentThread(), error);
      }
   }
}
