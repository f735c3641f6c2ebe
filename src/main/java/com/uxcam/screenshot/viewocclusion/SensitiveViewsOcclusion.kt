package com.uxcam.screenshot.viewocclusion

import android.graphics.Canvas
import android.view.View
import java.lang.ref.WeakReference

interface SensitiveViewsOcclusion {
    fun drawOcclusions(canvas: Canvas, sensitiveViews: List<WeakReference<View>>)
}
