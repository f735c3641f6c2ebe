package com.uxcam.screenshot.fullscreenocclusion

fun interface FullScreenOcclusionCallback {
    fun onOcclusionComplete()
}
