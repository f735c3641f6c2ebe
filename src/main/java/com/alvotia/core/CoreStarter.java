package com.alvotia.core;

import android.annotation.SuppressLint;
import android.content.Context;

import com.alvotia.AlvotiaOptions;

public class CoreStarter implements SdkInitializer2 {

  private static final String TAG = LogTag.tagFor(CoreStarter.class);

  @Override
  @SuppressLint("MissingPermission")
  public void onInit(Context context) {
    try {
      if (LocationFeatures.hasGeofencing(context)) {
        GeofenceRegistrar geofenceRegistrar = new GeofenceRegistrar(context);
        geofenceRegistrar.removeGeofences(LocationIntents.geofenceIntent(context));
      }
      if (LocationFeatures.hasActivityTransition(context)) {
        ActivityRecognitionClient activityRecognitionClient = new ActivityRecognitionClient(context);
        activityRecognitionClient.removeUpdates(LocationIntents.activityIntent(context));
        activityRecognitionClient.removeTransitionUpdates(LocationIntents.transitionIntent(context));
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
