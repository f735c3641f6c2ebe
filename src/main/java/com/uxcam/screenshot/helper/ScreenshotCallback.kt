package com.uxcam.screenshot.helper

import android.graphics.Bitmap

/** Receives a capture's bitmap, or null when no capture was made. */
fun interface ScreenshotCallback {
    fun onScreenshotResult(bitmap: Bitmap?)
}
