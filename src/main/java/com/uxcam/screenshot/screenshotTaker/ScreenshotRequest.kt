package com.uxcam.screenshot.screenshotTaker

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Rect
import android.view.SurfaceView
import com.uxcam.screenaction.models.ViewRootData
import com.uxcam.screenshot.flutterviewfinder.FlutterViewsResult
import com.uxcam.screenshot.helper.ScalingFactor
import java.lang.ref.WeakReference

/** Everything a [ScreenshotTaker] needs to draw one capture into [bitmap]. */
class ScreenshotRequest(
    val activity: Activity,
    val bitmap: Bitmap,
    val captureFullScreen: Boolean,
    val excludedRects: List<Rect>,
    val flutterViews: FlutterViewsResult?,
    val composeResult: Any?,
    val skipScreenshot: Boolean,
    val shouldResetScreenshotCount: Boolean,
    val scalingFactor: ScalingFactor,
    val viewRootDataList: List<ViewRootData>,
    val composeViews: List<Any>,
    val occlusionViews: List<Any>,
) {
    var surfaceViews: MutableList<WeakReference<SurfaceView>> = ArrayList()
}
