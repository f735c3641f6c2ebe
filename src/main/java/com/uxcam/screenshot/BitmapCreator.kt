package com.uxcam.screenshot

import android.app.Activity
import android.graphics.Bitmap

/** Makes the bitmap a capture of [Activity] is drawn into. */
interface BitmapCreator {
    fun createBitmap(activity: Activity): Bitmap
}
