package com.uxcam.screenshot.utils

import android.app.Activity
import android.graphics.Point
import android.os.Build

object ScreenUtils {
    /** The activity's full window size in pixels. */
    @JvmStatic
    fun getScreenSize(activity: Activity): Point {
        val size = Point()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val bounds = activity.windowManager.currentWindowMetrics.bounds
            size.set(bounds.width(), bounds.height())
        } else {
            @Suppress("DEPRECATION")
            activity.windowManager.defaultDisplay.getRealSize(size)
        }
        return size
    }
}
