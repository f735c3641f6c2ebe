package com.uxcam.screenshot.helper

import android.view.SurfaceView
import android.view.ViewGroup

object SurfaceViewCollector {
    /** Adds every SurfaceView below [root], depth first, to [out]. */
    @JvmStatic
    fun collectSurfaceViews(root: ViewGroup, out: MutableList<SurfaceView>) {
        for (i in 0 until root.childCount) {
            val child = root.getChildAt(i)
            if (child is SurfaceView) {
                out.add(child)
            } else if (child is ViewGroup) {
                collectSurfaceViews(child, out)
            }
        }
    }
}
