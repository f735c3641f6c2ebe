package com.alvotia.core;

/**
 * Marks the batch failed and clears uploading; URL errors schedule a retry job.
 */
public class UploadFailureHandler implements Runnable {

   public final UploadCallback callback;

   public final AlvotiaException error;

   public UploadFailureHandler(UploadCallback callback, AlvotiaException error) {
      this.callback = callback;
      this.error = error;
   }

   @Override
   public void run() {
      callback.tracker.pendingStore.updateFrom(callback.batch, 2, 1);
      callback.tracker.uploading = false;
      if (error instanceof UrlException) {
         LocationTracker.scheduleRetryJob(callback.tracker);
      } else if (AlvotiaException.isRetryable(error)) {
         callback.tracker.uncaughtException(Thread.currentThread(), error);
      }
   }
}
