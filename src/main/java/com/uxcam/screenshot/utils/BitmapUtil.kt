package com.uxcam.screenshot.utils

interface BitmapUtil {
    /** The scale of captured bitmaps against the screen. */
    fun getBitmapScale(): Float
}
