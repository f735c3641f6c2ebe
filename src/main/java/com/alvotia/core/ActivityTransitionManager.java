/*
 * Wraps the Play Services activity recognition client so callers can register and remove activity
 * updates and activity transition updates, and hear the outcome through an ActivityCallback.
 * attach must run first: it decides whether the feature is usable and, only then, builds the
 * client and the two PendingIntents that every later request and removal reuses. Request outcomes
 * arrive asynchronously on Task listeners; when an observer BackgroundWorker is attached each
 * callback is posted to it, otherwise it runs directly inside the listener.
 * TransitionFailureListener and TransitionFailureTask reach the private state through the static
 * bridges at the end of the class.
 */
package com.alvotia.core;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.ActivityRecognitionClient;
import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionRequest;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.List;
import java.util.Set;

public class ActivityTransitionManager {



  /**
   * Receives the outcome of each request; every notify method skips the call when no callback has
   * been set.
   */
  public interface ActivityCallback {

    void onEnabled();

    void onDisabled();

    void onError();

    void onTransitionsChanged(Set<Dimensions> transitions);
  }

  private static final String TAG = LogTags.tagFor(ActivityTransitionManager.class);

  /**
   * Set only by attach; while it is false every request reports failure at once and every removal
   * does nothing.
   */
  private boolean enabled;
  private BackgroundWorker observer;
  /**
   * Built on each attach that finds the feature supported, so a removal targets the same intents
   * that the matching request registered.
   */
  private PendingIntent updateIntent, transitionIntent;
  private ActivityCallback callback;
  private ActivityRecognitionClient client;

  /**
   * Stores the context globally through AppContext, which attach and isSupported read later
   * instead of keeping it in a field.
   */
  public ActivityTransitionManager(Context context) {
    AppContext.setAppContext(context);
  }

  private void notifyError(String msg) {
    if (callback != null) {
      callback.onError();
    }
  }

  private void notifyEnabled() {
    if (callback != null) {
      callback.onEnabled();
    }
  }

  private void notifyDisabled() {
    if (callback != null) {
      callback.onDisabled();
    }
  }

  private void notifyTransitionsFailed(Set<Dimensions> transitions, String msg) {
    if (callback != null) {
      callback.onTransitionsChanged(transitions);
    }
  }

  /**
   * Needs both the Play Services feature check and network availability, so no network at attach
   * time disables the whole manager until the next attach.
   */
  private boolean isSupported() {
    return PlayServicesCheck.hasActivityTransition(AppContext.getAppContext()) && isPlatformEnabled();
  }

  private boolean isPlatformEnabled() {
    return Services.getSignalStatus().isNetworkAvailable();
  }

  /**
   * Replaces the observer and re-evaluates support on every call; when support is gone, the old
   * client and intents stay set but cannot be reached, because enabled guards every use.
   */
  public void attach(BackgroundWorker observer) {
    this.observer = observer;
    this.enabled = isSupported();

    if (enabled) {
      updateIntent = LocationIntents.activityIntent(AppContext.getAppContext());
      transitionIntent = LocationIntents.transitionIntent(AppContext.getAppContext());
      client = ActivityRecognition.getClient(AppContext.getAppContext());
    }
  }

  public void setCallback(ActivityCallback callback) {
    this.callback = callback;
  }

  /**
   * Turns the requested set into transitions through the factory and registers them on
   * transitionIntent. A disabled manager, a missing client or a null Task each report failure
   * synchronously with the same set; otherwise success later calls onDisabled and failure goes
   * through TransitionFailureListener.
   */
  @SuppressLint("MissingPermission")
  public void requestTransitions(Set<Dimensions> transitions, @NonNull IntentResultParser activityReqInfoFactory) {
    if (!enabled || client == null) {
      notifyTransitionsFailed(transitions, "not enabled");
    } else {
      List<ActivityTransition> list = activityReqInfoFactory.createTransitions(transitions);
      final ActivityTransitionRequest request = new ActivityTransitionRequest(list);
      Task<Void> task = client.requestActivityTransitionUpdates(request, transitionIntent);
      if (task != null) {
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
          @Override
          public void onSuccess(Void input) {
            // When an observer is attached, the callback is posted to it instead of running
            // directly in the Task listener.
            if (getObserver(ActivityTransitionManager.this) != null) {
              getObserver(ActivityTransitionManager.this).post(new Runnable() {
                @Override
                public void run() {
                  notifyDisabled(ActivityTransitionManager.this);
                }
              });
            } else {
              notifyDisabled(ActivityTransitionManager.this);
            }
          }
        }).addOnFailureListener(new TransitionFailureListener(this, transitions));
        return;
      }
      notifyTransitionsFailed(transitions, "compatibility error");
    }
  }

  /**
   * Returns true only once listeners are attached to a Task, so true means the request was sent,
   * not that it succeeded; the outcome comes later through onEnabled or onError. Returns false,
   * after calling onError, when the manager is disabled or the client returns no Task.
   */
  @SuppressLint("MissingPermission")
  public boolean requestUpdates(long ms) {
    if (!enabled || client == null) {
      notifyError("not enabled");
    } else {
      // ms is passed unchanged as the update interval for updateIntent.
      Task<Void> task = client.requestActivityUpdates(ms, updateIntent);
      if (task != null) {
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
          @Override
          public void onSuccess(Void v) {
            if (getObserver(ActivityTransitionManager.this) != null) {
              getObserver(ActivityTransitionManager.this).post(new Runnable() {
                @Override
                public void run() {
                  notifyEnabled(ActivityTransitionManager.this);
                }
              });
            } else {
              notifyEnabled(ActivityTransitionManager.this);
            }
          }
        }).addOnFailureListener(new OnFailureListener() {
          @Override
          public void onFailure(@NonNull final Exception e) {
            if (getObserver(ActivityTransitionManager.this) != null) {
              getObserver(ActivityTransitionManager.this).post(new Runnable() {
                @Override
                public void run() {
                  notifyError(ActivityTransitionManager.this, e.getMessage());
                }
              });
            } else {
              notifyError(ActivityTransitionManager.this, e.getMessage());
            }
          }
        });
        return true;
      }
      notifyError("compatibility error");
    }
    return false;
  }

  @SuppressLint("MissingPermission")
  public void removeUpdates() {
    if (enabled && client != null) {
      client.removeActivityUpdates(updateIntent);
    }
  }

  /**
   * Drops the observer by re-running attach with null, which also re-evaluates support;
   * registrations already made are not removed here.
   */
  public void release() {
    attach(null);
  }

  /**
   * Removes only activity updates; transition updates stay registered until removeTransitions is
   * called.
   */
  public void stop() {
    removeUpdates();
  }

  @SuppressLint("MissingPermission")
  public void removeTransitions() {
    if (enabled && client != null) {
      client.removeActivityTransitionUpdates(transitionIntent);
    }
  }

  /**
   * These static bridges let the separate failure listener and task classes read the observer and
   * raise notifications on a given instance.
   */
  public static BackgroundWorker getObserver(ActivityTransitionManager instance) {
    return instance.observer;
  }

  public static void notifyTransitionsFailed(ActivityTransitionManager instance, Set transitions, String message) {
    instance.notifyTransitionsFailed(transitions, message);
  }

  public static void notifyError(ActivityTransitionManager instance, String message) {
    instance.notifyError(message);
  }

  public static void notifyDisabled(ActivityTransitionManager instance) {
    instance.notifyDisabled();
  }

  public static void notifyEnabled(ActivityTransitionManager instance) {
    instance.notifyEnabled();
  }
}
