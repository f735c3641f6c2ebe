package com.uxcam.screenshot.screenshotTaker

import android.graphics.Bitmap

interface ScreenshotTaker {
    /** Draws the request's views into its bitmap and hands the result (or null) to [callback]. */
    fun takeScreenshot(request: ScreenshotRequest, callback: (Bitmap?) -> Unit)

    fun isActive(): Boolean
}
