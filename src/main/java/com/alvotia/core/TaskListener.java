package com.alvotia.core;

/**
 * Callback for dispatchEvent; both results are handled again on the tracker's own thread.
 */
public class TaskListener implements Callback2 {

   public final LocationTracker tracker;

   public final LocalizationRecord record;

   public TaskListener(LocationTracker tracker, LocalizationRecord record) {
      this.tracker = tracker;
      this.record = record;
   }

   @Override
   public void onComplete() {
      LocationTracker.runOnTrackerSchedule(tracker, new SuccessHandler(this));
   }

   @Override
   public void onError(AlvotiaException error) {
      LocationTracker.runOnTrackerDispatch(tracker, new FailureHandler(this, error));
   }
}
