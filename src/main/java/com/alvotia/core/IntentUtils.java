/*
 * Builds intents that can be started from any Context, and adds PendingIntent mutability flags
 * according to what DeviceSupport reports about the platform.
 */
package com.alvotia.core;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

public final class IntentUtils {

    private IntentUtils() {
    }

    public static int withImmutabilityFlag(int flags){
        return DeviceSupport.supportsAdvertisingId() ? flags | PendingIntent.FLAG_IMMUTABLE : flags;
    }
    public static Intent createIntent(Context context, AppEnvironment detector) {
        Intent intent = detector.getLaunchIntent();

        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. A null
        // launch intent is returned as null.
        if (intent != null && !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        return intent;
    }

    @NonNull
    public static Intent createViewIntent(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        return intent;
    }

    /**
     * On Android 12 and later a PendingIntent must state its mutability, so FLAG_MUTABLE is added
     * only there.
     */
    public static int withMutabilityFlag(int flags) {
        return DeviceSupport.isAndroid12OrLater() ? flags | PendingIntent.FLAG_MUTABLE : flags;
    }
}
