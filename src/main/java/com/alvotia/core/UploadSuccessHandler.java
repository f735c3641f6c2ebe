package com.alvotia.core;

/**
 * Clears uploading so the next sendAll can upload, then drains the completed records.
 */
public class UploadSuccessHandler implements Runnable {

   public final UploadCallback callback;

   public UploadSuccessHandler(UploadCallback callback) {
      this.callback = callback;
   }

   @Override
   public void run() {
      LocationIntents.onRecordSetEvent(AppContext.getAppContext(), callback.report.getItems(), 1);
      callback.tracker.pendingStore.updateFrom(callback.batch, 1, 1);
      callback.tracker.uploading = false;
      LocationTracker.drainQueue(callback.tracker);
   }
}
