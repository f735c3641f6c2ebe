package com.alvotia.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;

/**
 * Target of the location SDK's explicit PendingIntents (geofence transitions, activity recognition and
 * transition results, location alarms and jobs) and of the boot and airplane-mode broadcasts. The
 * broadcast is handed to {@link SystemEventReceiver}, which initializes the SDK and forwards the action.
 */
@Keep
public class LocationReceiver extends BroadcastReceiver {
    private static final String TAG = LogTags.tagFor(LocationReceiver.class);

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null || intent.getAction() == null) {
            return;
        }
        AlvotiaLog.debug(TAG + " received " + LocationIntents.describeAction(intent.getAction()));
        SystemEventReceiver.getInstance().onReceive(context, intent, goAsync());
    }
}
