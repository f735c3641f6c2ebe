package com.alvotia.core;

/**
 * Clears reporting so later batches can be reported, then drains the completed records.
 */
public class ReportSuccessHandler implements Runnable {

   public final ReportCallback callback;

   public ReportSuccessHandler(ReportCallback callback) {
      this.callback = callback;
   }

   @Override
   public void run() {
      LocationIntents.onRecordSetEvent(AppContext.getAppContext(), callback.report.getItems(), 0);
      callback.tracker.pendingStore.updateFrom(callback.batch, 1, 0);
      callback.tracker.reporting = false;
      LocationTracker.drainQueue(callback.tracker);
   }
}
