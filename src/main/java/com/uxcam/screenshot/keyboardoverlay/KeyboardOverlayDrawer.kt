package com.uxcam.screenshot.keyboardoverlay

import android.graphics.Canvas
import android.graphics.Paint

interface KeyboardOverlayDrawer {
    fun drawKeyboardOverlay(keyboardState: Any?, bitmapScale: Float, canvas: Canvas, linePaint: Paint, textPaint: Paint)
}
