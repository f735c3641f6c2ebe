/*
 * Starts LocationService when a context attaches and stops it when the context detaches; the start
 * Intent carries the action from Constants.Actions.startServiceAction.
 */
package com.alvotia.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

public class LocationServiceController implements ContextListener {
    public static final String TAG = LogTags.tagFor(LocationServiceController.class);

    @SuppressLint(value = {"NewApi"})
    private void startServiceSafely(Context context, Intent intent) {
        // Context.startService throws IllegalStateException when the platform refuses to start a
        // service, for example an app in the background on newer Android; the catch discards it,
        // so onAttach returns normally and the service stays stopped.
        try {
            context.startService(intent);
        } catch (IllegalStateException e) {
        }
    }

    @Override
    public void onDetach(@NonNull Context context) {
        context.stopService(new Intent(context, LocationService.class));
    }

    @Override
    public void onAttach(@NonNull Context context) {
        Intent intent = new Intent(context, LocationService.class);
        intent.setAction(Constants.Actions.startServiceAction());
        startServiceSafely(context, intent);
    }
}
