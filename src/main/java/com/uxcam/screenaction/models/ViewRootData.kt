package com.uxcam.screenaction.models

import android.graphics.Rect
import android.view.View

/** A window's root view and its frame on the screen. */
class ViewRootData(private val view: View, private val frame: Rect) {
    fun getView(): View = view

    fun getFrame(): Rect = frame
}
