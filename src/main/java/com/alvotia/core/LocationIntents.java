/*
 * Builds broadcast PendingIntents that target LocationReceiver for geofence, activity recognition
 * and activity transition actions. It also maps action strings to readable labels for logging, and
 * forwards localization records to the app as a broadcast that carries session JSON. Each
 * PendingIntent kind uses its own request code (0, 10 or 13), so an intent of one kind does not
 * match a pending intent of another kind. With FLAG_UPDATE_CURRENT, asking again for the same kind
 * reuses and updates the existing pending intent. Record events flow from onRecordSetEvent to
 * onRecordEvent to sendVisitEvent. Each step drops null input silently.
 */
package com.alvotia.core;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Set;

import org.json.JSONObject;

public class LocationIntents {

    private static final String TAG = LogTags.tagFor(LocationIntents.class);

    public static PendingIntent geofenceIntent(Context context) {
        return createLocationIntent(context, Constants.OpaqueTokens.geofenceTransitionAction());
    }

    /**
     * Request code 0 identifies this kind. The update flag goes through
     * IntentUtils.withMutabilityFlag before it is passed to getBroadcast.
     */
    public static PendingIntent createLocationIntent(Context context, String action) {
        Intent intent = new Intent(context, LocationReceiver.class);
        intent.setAction(action);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        return PendingIntent.getBroadcast(context, 0, intent, IntentUtils.withMutabilityFlag(flags));
    }

    public static PendingIntent activityIntent(Context context) {
        return createActivityIntent(context, Constants.OpaqueTokens.activityRecognitionAction());
    }

    /**
     * Request code 10 keeps activity-recognition intents separate from the location ones that use
     * 0.
     */
    public static PendingIntent createActivityIntent(Context context, String action) {
        Intent intent = new Intent(context, LocationReceiver.class);
        intent.setAction(action);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        return PendingIntent.getBroadcast(context, 10, intent, IntentUtils.withMutabilityFlag(flags));
    }

    public static PendingIntent transitionIntent(Context context) {
        return createTransitionIntent(context, Constants.OpaqueTokens.activityTransitionAction());
    }

    /**
     * Request code 13 keeps transition intents separate from the codes 0 and 10 used above.
     */
    public static PendingIntent createTransitionIntent(Context context, String action) {
        Intent intent = new Intent(context, LocationReceiver.class);
        intent.setAction(action);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        return PendingIntent.getBroadcast(context, 13, intent, IntentUtils.withMutabilityFlag(flags));
    }

    /**
     * The checks run in order and the first match wins; for example, Intent.ACTION_BOOT_COMPLETED
     * yields "[BOOT COMPLETED]" and any unmatched action yields "[Unrecognized]". A null action
     * throws NullPointerException at the first equals call.
     */
    public static String describeAction(String action) {
        if (action.equals(Constants.OpaqueTokens.geofenceTransitionAction())) {
            return "[Google Geofence Transition]";
        } else if (action.equals(Constants.OpaqueTokens.visitsPredictorAction())) {
            return "[VisitsPredictor]";
        } else if (action.equals(Constants.OpaqueTokens.visitsPredictorRecoveryAction())) {
            return "[VisitsPredictor Recovery]";
        } else if (action.equals(Constants.OpaqueTokens.locationRecoveryAction())) {
            return "[Location Recovery]";
        } else if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
            return "[BOOT COMPLETED]";
        } else if (action.equals(Intent.ACTION_AIRPLANE_MODE_CHANGED)) {
            return "[AIRPLANE MODE CHANGED]";
        } else if (action.equals(Constants.OpaqueTokens.activityRecognitionAction())) {
            return "[Activity Recognition]";
        } else if (action.equals(Constants.OpaqueTokens.activityTransitionAction())) {
            return "[Activity Transition]";
        } else if (action.equals(Constants.OpaqueTokens.gpsScanAction())) {
            return "[GPS Scan]";
        } else if (action.equals(Constants.OpaqueTokens.visitsNetworkAvailableAction())) {
            return "[VisitsClient Network Available]";
        } else {
            return "[Unrecognized]";
        }
    }

    private static void sendVisitEvent(Context context, ContextSnapshot contextSnapshot) {
        // Without a snapshot or an install id, no broadcast is sent.
        if (contextSnapshot == null || contextSnapshot.getInstallId() == null) {
            return;
        }
        // If the SessionRecord cannot be serialized, the JsonParseException is caught and
        // discarded, and nothing is broadcast.
        try {
            Intent visitEventIntent = new Intent("com.alvotia.core.VISIT_EVENT");
            // Restricting the package means only components of this app can receive the visit
            // event.
            visitEventIntent.setPackage(context.getPackageName());
            JSONObject session = new SessionRecord(contextSnapshot).toJson();
            String sessionJson = !(session instanceof JSONObject) ? session.toString()
                    : com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation.toString(session);
            // The session travels as a JSON string extra, not as a parcelable object.
            visitEventIntent.putExtra("com.alvotia.core.EXTRAS_PROCESSED_LOCALIZATION_EVENT", sessionJson);
            context.sendBroadcast(visitEventIntent);
        } catch (JsonParseException e) {
        }
    }

    /**
     * A null set is ignored. Each record is then handled on its own with the same mode.
     */
    public static void onRecordSetEvent(Context context, Set<LocalizationRecord> localizationSet, int mode) {
        if (localizationSet == null) {
            return;
        }
        for (LocalizationRecord localization : localizationSet) {
            onRecordEvent(context, localization, mode);
        }
    }

    public static void onRecordEvent(Context context, LocalizationRecord localization, int mode) {
        // A null context or record returns early, before any snapshot is built.
        if (context == null || localization == null) {
            return;
        }
        sendVisitEvent(context, ContextSnapshot.create(localization, mode));
    }

}
