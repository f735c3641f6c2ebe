/*
 * Declares one entry point for requesting a screenshot of an activity's view roots, whose result
 * arrives through the supplied callback.
 */
package com.uxcam.screenshot.helper

import android.app.Activity
import com.uxcam.screenaction.models.ViewRootData

interface ScreenshotCallbackListener {

    fun captureScreenshot(
        activityName: String?,
        pauseForAnotherApp: Boolean?,
        screenVideoWidth: Int?,
        viewRootDataList: List<ViewRootData>?,
        activity: Activity?,
        callback: ScreenshotCallback?
    )
}
