package com.alvotia.core;

import java.util.Collections;

/**
 * Marks the record sent on the upload path (status 0) and releases it from the pending store.
 */
public class SendSuccessHandler implements Runnable {

   public final SendCallback callback;

   public SendSuccessHandler(SendCallback callback) {
      this.callback = callback;
   }

   @Override
   public void run() {
      LocationIntents.onRecordEvent(AppContext.getAppContext(), callback.record, 0);
      callback.tracker.pendingStore.updateFrom(Collections.singletonList(callback.record),
            1, 0);
      LocationTracker.markSent(callback.tracker, callback.record);
   }
}
