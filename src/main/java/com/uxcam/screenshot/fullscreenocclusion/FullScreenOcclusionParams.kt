package com.uxcam.screenshot.fullscreenocclusion

import android.graphics.Bitmap
import android.graphics.Canvas

data class FullScreenOcclusionParams(val bitmap: Bitmap, val canvas: Canvas, val callback: FullScreenOcclusionCallback)
