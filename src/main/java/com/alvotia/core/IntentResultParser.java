package com.alvotia.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionEvent;
import com.google.android.gms.location.ActivityTransitionResult;
import com.google.android.gms.location.DetectedActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Reads the Play services activity results carried by the location receiver's intents, and builds the
 * transition list of an activity transition request.
 * <p>
 * Activity transitions are kept as {@link Dimensions}: width is the activity type and height the
 * transition type (0 enter, 1 exit), as ActivityTransitionRecord writes them.
 */
public class IntentResultParser {
    private static final String TAG = LogTags.tagFor(IntentResultParser.class);

    public IntentResultParser() {
    }

    private static Intent rebuild(String action, Bundle extras) {
        Intent intent = new Intent(action);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }

    /**
     * The most probable activity of an activity recognition result, as (activity type, confidence);
     * null when the intent carries no result.
     */
    public CodePair parseLocationResult(Context context, String action, Bundle extras) {
        try {
            Intent intent = rebuild(action, extras);
            if (!ActivityRecognitionResult.hasResult(intent)) {
                return null;
            }
            ActivityRecognitionResult result = ActivityRecognitionResult.extractResult(intent);
            if (result == null) {
                return null;
            }
            DetectedActivity activity = result.getMostProbableActivity();
            if (activity == null) {
                return null;
            }
            return new CodePair(activity.getType(), activity.getConfidence());
        } catch (Throwable t) {
            AlvotiaLog.warnWithError(TAG + " unable to read the activity recognition result", t);
            return null;
        }
    }

    /**
     * The latest event of an activity transition result: mode is the transition type, limit the
     * activity type and timeout the wall-clock time of the event (from the given clock); null when the
     * intent carries no result.
     */
    public SettingsSnapshot parseTransitionResult(Context context, TimestampStore clock, String action, Bundle extras) {
        try {
            Intent intent = rebuild(action, extras);
            if (!ActivityTransitionResult.hasResult(intent)) {
                return null;
            }
            ActivityTransitionResult result = ActivityTransitionResult.extractResult(intent);
            if (result == null || result.getTransitionEvents() == null || result.getTransitionEvents().isEmpty()) {
                return null;
            }
            ActivityTransitionEvent latest = null;
            for (ActivityTransitionEvent event : result.getTransitionEvents()) {
                if (latest == null || event.getElapsedRealTimeNanos() >= latest.getElapsedRealTimeNanos()) {
                    latest = event;
                }
            }
            long eventElapsedMillis = latest.getElapsedRealTimeNanos() / 1000000L;
            long timestamp = clock != null
                    ? clock.getTimestamp() - (clock.getLastTimestamp() - eventElapsedMillis)
                    : System.currentTimeMillis() - (SystemClock.elapsedRealtime() - eventElapsedMillis);
            return new SettingsSnapshot.Builder()
                    .setMode(latest.getTransitionType())
                    .setLimit(latest.getActivityType())
                    .setTimeoutMs(timestamp)
                    .build();
        } catch (Throwable t) {
            AlvotiaLog.warnWithError(TAG + " unable to read the activity transition result", t);
            return null;
        }
    }

    /**
     * One Play services transition per stored (activity, transition) pair. An activity type Play
     * services does not accept makes the request fail, which reaches the failure listener.
     */
    public List<ActivityTransition> createTransitions(Set<Dimensions> transitions) {
        List<ActivityTransition> list = new ArrayList<>();
        if (transitions == null) {
            return list;
        }
        for (Dimensions transition : transitions) {
            if (transition == null) {
                continue;
            }
            list.add(new ActivityTransition.Builder()
                    .setActivityType(transition.getWidth())
                    .setActivityTransition(transition.getHeight())
                    .build());
        }
        return list;
    }
}
