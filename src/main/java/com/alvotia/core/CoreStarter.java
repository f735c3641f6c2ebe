/*
 * Clears location registrations left from earlier runs when the SDK starts, and passes
 * option-based setup on to ErrorSeverity.DEFAULT.
 */
package com.alvotia.core;

import android.annotation.SuppressLint;
import android.content.Context;

import com.alvotia.AlvotiaOptions;
import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.ActivityRecognitionClient;

public class CoreStarter implements SdkInitializer2 {

  private static final String TAG = LogTags.tagFor(CoreStarter.class);

  @Override
  @SuppressLint("MissingPermission")
  public void onInit(Context context) {
    // Geofences and activity registrations are each removed only when Play Services reports that
    // feature, and with the same PendingIntents that registration uses, so the removal matches
    // earlier requests. Any Throwable is swallowed so start-up goes on.
    try {
      if (PlayServicesCheck.hasGeofencing(context)) {
        GeofenceRegistrar geofenceRegistrar = new GeofenceRegistrar(context);
        geofenceRegistrar.removeGeofences(LocationIntents.geofenceIntent(context));
      }
      if (PlayServicesCheck.hasActivityTransition(context)) {
        ActivityRecognitionClient activityRecognitionClient = ActivityRecognition.getClient(context);
        activityRecognitionClient.removeActivityUpdates(LocationIntents.activityIntent(context));
        activityRecognitionClient.removeActivityTransitionUpdates(LocationIntents.transitionIntent(context));
      }
    } catch (Throwable t) {
      // Failures while removing earlier registrations are ignored.
    }
  }

  @Override
  public void onInitWithOptions(Context context, AlvotiaOptions options) {
    ErrorSeverity.DEFAULT.onInitWithOptions(context, options);
  }
}
