package com.alvotia.core;

/**
 * Callback for uploadEvent; results go back to the tracker's thread before any state changes.
 */
public class SendCallback implements RequestCallback<Void> {

   public final LocationTracker tracker;

   public final LocalizationRecord record;

   public SendCallback(LocationTracker tracker, LocalizationRecord record) {
      this.tracker = tracker;
      this.record = record;
   }

   @Override
   public void onSuccess(Void result) {
      LocationTracker.runOnTrackerRetry(tracker, new SendSuccessHandler(this));
   }

   @Override
   public void onFailure(AlvotiaException error) {
      LocationTracker.runOnTrackerDrain(tracker, new SendFailureHandler(this, error));
   }
}
