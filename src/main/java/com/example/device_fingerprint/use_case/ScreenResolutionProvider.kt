/*
 * Formats the display size as width x height in pixels. It uses window metrics on Android 11 and
 * later, and display metrics on earlier releases.
 */
package com.example.device_fingerprint.use_case

import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager

class ScreenResolutionProvider(private val context: Context) {
    fun getResolution(): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // Maximum window bounds span the largest area a window could occupy, so a 1080 by 2400
            // screen yields 1080x2400.
            val bounds = windowManager.maximumWindowMetrics.bounds
            "${bounds.width()}x${bounds.height()}"
        } else {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            @Suppress("DEPRECATION")
            val metrics = DisplayMetrics()
            // On older releases getMetrics may exclude system decoration areas, so the values can
            // differ from the newer branch.
            val display = windowManager.defaultDisplay
            @Suppress("DEPRECATION")
            display.getMetrics(metrics)
            "${metrics.widthPixels}x${metrics.heightPixels}"
        }
    }
}
