package com.uxcam.screenshot.utils

import android.app.Activity
import android.content.res.Configuration

object ActivityUtils {
    @JvmStatic
    fun isLandscape(activity: Activity): Boolean =
        activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
}
