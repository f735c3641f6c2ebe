/*
 * Handles a failed transition registration for an ActivityTransitionManager. If the manager has an
 * observer, the report is posted to it as a TransitionFailureTask; otherwise the manager's
 * transition callback runs at once with the requested set and the exception message.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

import java.util.Set;

public class TransitionFailureListener implements OnFailureListener {

  @Override
  public void onFailure(@NonNull final Exception e) {
    if (ActivityTransitionManager.getObserver(TransitionFailureListener.this.manager) != null) {
      ActivityTransitionManager.getObserver(TransitionFailureListener.this.manager).post(new TransitionFailureTask(this, e));
    } else {
      ActivityTransitionManager.notifyTransitionsFailed(this.manager, transitions, e.getMessage());
    }
  }

  public TransitionFailureListener(ActivityTransitionManager manager, Set transitions) {
    this.manager = manager;
    this.transitions = transitions;
  }

  public final ActivityTransitionManager manager;

  public final Set transitions;
}
