package com.alvotia.core;

import java.util.List;

/**
 * Callback for reportBatch; results are posted back to the tracker's thread before any state
 * changes.
 */
public class ReportCallback implements RequestCallback<Void> {

   public final LocationTracker tracker;

   public final LocalizationBatch report;

   public final List batch;

   public ReportCallback(LocationTracker tracker, LocalizationBatch report, List batch) {
      this.tracker = tracker;
      this.report = report;
      this.batch = batch;
   }

   @Override
   public void onSuccess(Void result) {
      LocationTracker.runOnTrackerPost(tracker, new ReportSuccessHandler(this));
   }

   @Override
   public void onFailure(AlvotiaException error) {
      LocationTracker.runOnTrackerQueue(tracker, new ReportFailureHandler(this, error));
   }
}
