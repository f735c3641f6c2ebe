/*
 * Builds AlvotiaOptions from the plugin arguments and starts the SDK with them.
 */
package com.priratra.bees.alvotia.alvotia_flutter_plugin.actions

import android.app.Application
import android.content.Context

import com.alvotia.Alvotia
import com.alvotia.AlvotiaOptions

class Init {
    fun init(
        context: Context,
        appId: String,
        logEnabled: Boolean,
        visitsEnabledByDefault: Boolean,
        installedAppsCollectionEnabled: Boolean,
        backgroundWakeupEnabled: Boolean,
        screenTrackingEnabled: Boolean,
        privacyConsentRequired: Boolean
    ) {
        // Each flag is copied as given; appId carries the plugin's apiKey.
        val alvotiaOptions = AlvotiaOptions.Builder()
            .appId(appId)
            .logEnabled(logEnabled)
            .visitsEnabledByDefault(visitsEnabledByDefault)
            .installedAppsCollectionEnabled(installedAppsCollectionEnabled)
            .backgroundWakeupEnabled(backgroundWakeupEnabled)
            .screenTrackingEnabled(screenTrackingEnabled)
            .privacyConsentRequired(privacyConsentRequired)
            .build()
        // The application context is cast to Application. If it is not one, the cast throws
        // ClassCastException, and the plugin reports that as an "init" error.
        Alvotia.init(context.applicationContext as Application, alvotiaOptions)
    }
}
