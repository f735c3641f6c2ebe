package com.uxcam.screenaction.utils

import android.graphics.Color
import android.graphics.Paint

object ScreenActionUtils {
    /** The paint occlusions are drawn with: solid black, like the area below the screen. */
    @JvmStatic
    fun getDrawingConfig(): Paint =
        Paint().apply {
            color = Color.BLACK
            style = Paint.Style.FILL
            isAntiAlias = true
        }
}
