package com.priratra.bees.alvotia.alvotia_flutter_plugin.actions

import android.app.Application
import android.content.Context

import com.alvotia.Alvotia

/**
 * Stops the library for the application of the given context.
 */
class Disable {
    fun disable(context: Context) {
        // Throws ClassCastException if the application context is not an Application.
        Alvotia.disable(context.applicationContext as Application)
    }
}
