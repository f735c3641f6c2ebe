package com.alvotia.core;

import java.util.List;

/**
 * Callback for the non-batch upload request; both results run on the tracker's thread.
 */
public class UploadCallback implements Callback2 {

   public final LocationTracker tracker;

   public final LocalizationBatch report;

   public final List batch;

   public UploadCallback(LocationTracker tracker, LocalizationBatch report, List batch) {
      this.tracker = tracker;
      this.report = report;
      this.batch = batch;
   }

   @Override
   public void onComplete() {
      LocationTracker.runOnTrackerCleanup(tracker, new UploadSuccessHandler(this));
   }

   @Override
   public void onError(AlvotiaException error) {
      LocationTracker.runOnTrackerStop(tracker, new UploadFailureHandler(this, error));
   }
}
