package com.alvotia.core;

import java.util.Collections;

/**
 * Marks the record done on the dispatch path (status 1), then removes it from the pending store.
 */
public class SuccessHandler implements Runnable {

   public final TaskListener taskListener;

   public SuccessHandler(TaskListener taskListener) {
      this.taskListener = taskListener;
   }

   @Override
   public void run() {
      LocationIntents.onRecordEvent(AppContext.getAppContext(), taskListener.record, 1);
      taskListener.tracker.pendingStore.updateFrom(Collections.singletonList(taskListener.record),
            1, 1);
      LocationTracker.markSent(taskListener.tracker, taskListener.record);
   }
}
