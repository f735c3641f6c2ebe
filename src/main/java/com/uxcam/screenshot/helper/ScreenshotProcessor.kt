/*
 * Turns a screenshot request for an activity into a bitmap with occlusions drawn on it.
 * captureScreenshot checks its input and hands off to takeScreenshot, which refreshes activity,
 * Flutter and per-root occlusion data in the shared ScreenshotState and then builds a
 * ScreenshotRequest for the ScreenshotTaker. The taker's bitmap comes back through a lambda into
 * processBitmap, which draws black masks, sensitive-view occlusions and the keyboard overlay onto
 * that same bitmap. Both of its branches then hand finishScreenshot on, either calling it directly
 * or passing it as the full-screen drawer's completion callback. finishScreenshot pushes a frame
 * into the BitmapHolder, answers the callback and polls the holder once, and failures surface as a
 * null callback result.
 */
package com.uxcam.screenshot.helper

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import com.uxcam.screenaction.models.ViewRootData
import com.uxcam.screenaction.utils.ScreenActionUtils
import com.uxcam.screenshot.BitmapCreator
import com.uxcam.screenshot.flutterviewfinder.FlutterViewFinder
import com.uxcam.screenshot.flutterviewfinder.FlutterViewsResult
import com.uxcam.screenshot.fullscreenocclusion.FullScreenOcclusionCallback
import com.uxcam.screenshot.fullscreenocclusion.FullScreenOcclusionDrawer
import com.uxcam.screenshot.fullscreenocclusion.FullScreenOcclusionParams
import com.uxcam.screenshot.keyboardoverlay.KeyboardOverlayDrawer
import com.uxcam.screenshot.model.ScreenshotEvent
import com.uxcam.screenshot.repository.ComposeOcclusionRepository
import com.uxcam.screenshot.repository.OcclusionRepository
import com.uxcam.screenshot.screenshotTaker.ScreenshotRequest
import com.uxcam.screenshot.screenshotTaker.ScreenshotTaker
import com.uxcam.screenshot.state.ScreenshotState
import com.uxcam.screenshot.utils.ActivityUtils
import com.uxcam.screenshot.utils.BitmapUtil
import com.uxcam.screenshot.utils.OcclusionUtils
import com.uxcam.screenshot.utils.ScreenUtils
import com.uxcam.screenshot.viewocclusion.SensitiveViewsFinder
import com.uxcam.screenshot.viewocclusion.SensitiveViewsOcclusion
import com.uxcam.screenshot.viewocclusion.WebViewOcclusion
import java.lang.ref.WeakReference
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Has no mutable fields of its own, because every constructor value is a val; all capture state
 * lives in screenshotStateHolder, and flutterEnabled gates Flutter view discovery.
 */
class ScreenshotProcessor(
    val screenshotStateHolder: ScreenshotState,
    val screenshotTaker: ScreenshotTaker,
    val sensitiveViewsFinder: SensitiveViewsFinder,
    val keyboardOverlayDrawer: KeyboardOverlayDrawer,
    val flutterViewFinder: FlutterViewFinder,
    val fullScreenOcclusionDrawer: FullScreenOcclusionDrawer,
    val sensitiveViewsOcclusion: SensitiveViewsOcclusion,
    val webViewOcclusion: WebViewOcclusion,
    val screenShotBitmapUtil: BitmapUtil,
    val composeOcclusionRepository: ComposeOcclusionRepository,
    val occlusionRepository: OcclusionRepository,
    val bitmapCreator: BitmapCreator,
    val flutterEnabled: Boolean,
    val bitmapSource: BitmapHolder,
) : ScreenshotCallbackListener {

    /**
     * Returns null when Flutter support is off or the window's root view is not a ViewGroup, and
     * that early return skips updating the shown flag. Otherwise it searches the whole window from
     * the decor root, not just the content view.
     */
    fun findFlutterViews(currActivity: Activity): FlutterViewsResult? {
        var flutterViewFinderResult: FlutterViewsResult? = null
        if (flutterEnabled) {
            val contentView = currActivity.findViewById<View>(android.R.id.content)
            val rootView = contentView.rootView
            flutterViewFinderResult = if (rootView is ViewGroup) {
                flutterViewFinder.findFlutterViews(rootView)
            } else {
                return null
            }

            // The flag is true if any weakly held Flutter view or Flutter surface view is still
            // alive and shown; a cleared reference counts as not shown.
            screenshotStateHolder.setFlutterViewShown(flutterViewFinderResult.flutterViews.any { it.get()?.isShown == true } || flutterViewFinderResult.flutterSurfaceViews.any { it.get()?.isShown == true })
        }
        return flutterViewFinderResult
    }

    /**
     * Scans one view root for sensitive views, web views and occlusion rects using the current
     * occlusion settings, and hands all three results to the state holder.
     */
    fun updateViewOcclusion(viewRootData: ViewRootData, currentActivityName: String?) {
        val isViewGroup = viewRootData.getView() is ViewGroup
        // Intelligent occlusion counts as configured for this screen whenever the repository
        // returns any non-null value for its name.
        val hasIntelligentOcclusion = occlusionRepository.getIntelligentOcclusion(currentActivityName) != null
        val viewOcclusionResult = if (isViewGroup) {
            sensitiveViewsFinder.findInViewGroup(
                viewRootData.getView() as ViewGroup,
                currentActivityName,
                screenshotStateHolder.getOcclusionSettings(),
                hasIntelligentOcclusion
            )
        } else {
            sensitiveViewsFinder.findInView(
                viewRootData.getView(),
                currentActivityName,
                screenshotStateHolder.getOcclusionSettings(),
                hasIntelligentOcclusion
            )
        }

        screenshotStateHolder.setOccludedViews(viewOcclusionResult.occludedViews)
        screenshotStateHolder.setWebViews(viewOcclusionResult.webViews)
        screenshotStateHolder.setOcclusionRects(viewOcclusionResult.occlusionRects)
    }

    /**
     * A missing activity or root list answers the callback with null and reports a skipped capture
     * instead of throwing; any exception during capture setup also yields null.
     */
    override fun captureScreenshot(
        activityName: String?,
        pauseForAnotherApp: Boolean?,
        screenVideoWidth: Int?,
        viewRootDataList: List<ViewRootData>?,
        activity: Activity?,
        callback: ScreenshotCallback?
    ) {
        try {
            if (activity == null || viewRootDataList == null) {
                callback?.onScreenshotResult(null)
                OcclusionUtils.onCaptureSkipped(this)
                return
            }
            // toList gives takeScreenshot its own copy of the roots, so later changes to the
            // caller's list do not affect iteration. pauseForAnotherApp arrives there as
            // shouldResetScreenshotCount.
            takeScreenshot(callback, activityName, pauseForAnotherApp, viewRootDataList.toList(), activity)
        } catch (e: Exception) {
            e.printStackTrace()
            callback?.onScreenshotResult(null)
        }
    }

    /**
     * Prepares state and issues the capture request; handling of the captured bitmap continues
     * inside the lambda passed to the taker, not after that call returns.
     */
    fun takeScreenshot(
        callback: ScreenshotCallback?,
        screenName: String?,
        shouldResetScreenshotCount: Boolean?,
        viewRootDataList: List<ViewRootData>,
        activity: Activity
    ) {
        val viewList = ArrayList<ViewRootData>()
        viewList.addAll(viewRootDataList)
        // The target bitmap is created before the try block, so a failure in bitmapCreator
        // propagates to captureScreenshot's catch rather than this one.
        val bitmap = bitmapCreator.createBitmap(activity)
        try {
            // Orientation is sampled before any state update; finishScreenshot uses it to decide
            // whether the callback receives a rotated copy.
            val wasLandscape = ActivityUtils.isLandscape(activity)
            updateActivityState(activity)
            val flutterViews = findFlutterViews(activity)

            val pair = ScreenUtils.getScreenSize(activity)
            // The factor maps screen pixels to bitmap pixels by width: a 1080-wide screen and a
            // 540-wide bitmap give 0.5. screenHeight keeps the unscaled screen height for the
            // bottom mask in processBitmap.
            val scalingFactor = ScalingFactor(pair.y, bitmap.width.toFloat() / pair.x)

            val surfaceViews: MutableList<WeakReference<SurfaceView>> = ArrayList()
            // Each root updates occlusion state in turn and contributes its SurfaceViews, held
            // weakly so the request does not keep them alive.
            for (viewRootData in viewRootDataList) {
                updateViewOcclusion(viewRootData, screenName)
                val views = mutableListOf<SurfaceView>()
                // Only root views that are ViewGroups are searched for surface views.
                (viewRootData.getView() as? ViewGroup)?.let { SurfaceViewCollector.collectSurfaceViews(it, views) }
                surfaceViews.addAll(views.map { WeakReference(it) })
            }
            // A null shouldResetScreenshotCount defaults to true; the last two list arguments
            // start empty, and surface views are attached after construction.
            val screenshotRequest = ScreenshotRequest(
                activity,
                bitmap,
                screenshotStateHolder.isCaptureFullScreen(),
                screenshotStateHolder.getExcludedRects(),
                flutterViews,
                screenshotStateHolder.getComposeActivityOcclusionFinderResult(),
                screenshotStateHolder.isSkipScreenshot(),
                shouldResetScreenshotCount ?: true,
                scalingFactor,
                viewList,
                emptyList(),
                emptyList()
            )

            screenshotRequest.surfaceViews = surfaceViews
            // A null bitmap from the taker becomes a null callback result; otherwise the
            // orientation and scaling factor captured above are passed on unchanged.
            screenshotTaker.takeScreenshot(
                screenshotRequest
            ) { bitmapResult ->
                if (bitmapResult != null) {
                    processBitmap(
                        bitmapResult,
                        activity,
                        callback,
                        wasLandscape,
                        viewRootDataList,
                        screenName,
                        scalingFactor
                    )
                } else {
                    callback?.onScreenshotResult(null)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            callback?.onScreenshotResult(null)
        }
    }

    /**
     * Draws onto bitmapResult in place, in a fixed order: secure-window report, per-root masks and
     * sensitive views, web view refresh, keyboard overlay, then optional full-screen occlusion.
     */
    fun processBitmap(
        bitmapResult: Bitmap?,
        activity: Activity?,
        callback: ScreenshotCallback?,
        wasLandscape: Boolean,
        viewRootDataList: List<ViewRootData>,
        screenName: String?,
        scalingFactor: ScalingFactor
    ) {
        if (bitmapResult != null) {
            // With the check enabled, the repository is told on every frame whether FLAG_SECURE is
            // set on the window, using an event built without setting any fields.
            if (activity != null && screenshotStateHolder.isSecureWindowCheckEnabled()) {
                val noSnapshotEventBuilder = ScreenshotEvent.Builder().build()

                if (activity.window.attributes.flags.and(WindowManager.LayoutParams.FLAG_SECURE) != 0) {
                    occlusionRepository.onSecureWindowShown(noSnapshotEventBuilder)
                } else {
                    occlusionRepository.onSecureWindowHidden(noSnapshotEventBuilder)
                }
            }

            // Each root gets a fresh canvas shifted by its frame offset times the factor and then
            // scaled by the factor, so the drawing that follows uses unscaled view coordinates.
            for (viewRootData in viewRootDataList) {
                val left = viewRootData.getFrame().left
                val top = viewRootData.getFrame().top
                val drawCanvas = Canvas(bitmapResult)
                drawCanvas.translate(
                    (left * scalingFactor.factor),
                    (top * scalingFactor.factor)
                )
                drawCanvas.scale(scalingFactor.factor, scalingFactor.factor)

                // Everything from the screen height down to the bitmap's unscaled bottom is
                // painted black. Example: a 540x1170 bitmap with factor 0.5 spans 1080x2340 units,
                // so with screenHeight 2200 the rect covers units 2200 to 2340.
                val viewTop = scalingFactor.screenHeight
                val width = (bitmapResult.width / scalingFactor.factor).toInt()
                val height = (bitmapResult.height / scalingFactor.factor).toInt()
                val p = Paint()
                p.isAntiAlias = true
                p.color = Color.BLACK
                p.style = Paint.Style.FILL
                val occlusionRect = Rect(0, viewTop, width, height)
                drawCanvas.drawRect(occlusionRect, p)
                screenshotStateHolder.setOcclusionOffset(0)
                // The stored height is converted back to bitmap pixels: 140 units times 0.5 gives
                // 70.
                screenshotStateHolder.setOcclusionHeight((occlusionRect.height() * scalingFactor.factor).toInt())
                sensitiveViewsOcclusion.drawOcclusions(
                    drawCanvas,
                    screenshotStateHolder.getSensitiveViews()
                )
                screenshotStateHolder.clearSensitiveViews()
            }
            refreshWebViewIfPresent(screenName, screenshotStateHolder.getWebViewReference())

            val horizontalPaint = Paint().apply {
                this.color = Color.LTGRAY
                this.strokeWidth = 3f
            }
            val textPaint = Paint().apply {
                this.color = Color.BLACK
                this.isAntiAlias = true
                this.textSize = 16F
            }
            // The keyboard overlay is drawn on an unshifted, unscaled canvas and uses the bitmap
            // utility's scale rather than scalingFactor.
            keyboardOverlayDrawer.drawKeyboardOverlay(
                screenshotStateHolder.getKeyboardState(),
                screenShotBitmapUtil.getBitmapScale(),
                Canvas(bitmapResult),
                horizontalPaint,
                textPaint
            )

            // Once the state holder's intelligent flag is true, this line keeps writing true back,
            // so this method never clears it.
            val isIntelligentOcclusion =
                occlusionRepository.isIntelligentOcclusionEnabled(screenName) || screenshotStateHolder.isIntelligentOcclusion()
            val isWebViewMatchesOcclusionRect = screenshotStateHolder.isWebViewMatchesOcclusionRect()
            screenshotStateHolder.setIntelligentOcclusion(isIntelligentOcclusion)

            // Full-screen occlusion runs when a web view matches an occlusion rect or intelligent
            // occlusion is on; both branches route completion through the same callback, which
            // calls finishScreenshot.
            val shouldPerformOCROcclusion =
                isWebViewMatchesOcclusionRect || isIntelligentOcclusion
            val noocclusionCallback = FullScreenOcclusionCallback {
                finishScreenshot(bitmapResult, activity, callback, wasLandscape)
            }
            if (shouldPerformOCROcclusion) {
                val params = FullScreenOcclusionParams(bitmapResult, Canvas(bitmapResult),  noocclusionCallback)

                // A model found for this screen is remembered. Without one, the previously
                // remembered model is used once and then forgotten.
                val occlusionModel = occlusionRepository.getOcclusionModel(screenName)?.also {
                    screenshotStateHolder.setLastOcclusionModel(it)
                } ?: screenshotStateHolder.getLastOcclusionModel().also {
                    screenshotStateHolder.setLastOcclusionModel(null)
                }

                fullScreenOcclusionDrawer.drawOcclusion(
                    params,
                    occlusionModel,
                    ScreenActionUtils.getDrawingConfig(),
                )
            } else {
               // Without full-screen occlusion, the frame is finished right away on the current
               // thread.
               noocclusionCallback.onOcclusionComplete()
            }
        } else {
            callback?.onScreenshotResult(null)
        }
    }


    /**
     * Returns at once when no web view is referenced or the reference has been collected.
     * Otherwise it posts the occlusion refresh to the main thread and blocks the caller only
     * briefly; if the wait times out, the refresh still runs later, but this frame does not wait
     * for it.
     */
    fun refreshWebViewIfPresent(
        screenName: String?,
        webViewReference: WeakReference<WebView>?
    ) {
        try {
            val webView = webViewReference?.get() ?: return

            // Use a latch to wait for the WebView to be refreshed
            val latch = CountDownLatch(1)

            // Run on main thread and wait with timeout
            Handler(Looper.getMainLooper()).post {
                refreshWebView(screenName)
                latch.countDown()
            }

            // Wait up to 10 milliseconds for completion
            latch.await(10, TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads the web view reference from state again on the main thread rather than reusing the one
     * checked by the caller.
     */
    private fun refreshWebView(screenName: String?) {
        webViewOcclusion.occludeWebView(screenshotStateHolder.getWebViewReference(), occlusionRepository.getIntelligentOcclusion(screenName))
    }

    /**
     * Stores the decor-level activity occlusion in state. A rotation of -1 is treated as none
     * found, and a found rotation is stored only when the saved orientation equals the current
     * configuration orientation.
     */
    fun updateActivityState(activity: Activity) {
        val decorView = activity.findViewById<View>(android.R.id.content).rootView
        val activityOcclusion = sensitiveViewsFinder.findActivityOcclusion(decorView, screenshotStateHolder.getActivityOcclusionSettings())
        screenshotStateHolder.setActivityOcclusion(activityOcclusion.activityOcclusion)
        if (activityOcclusion.rotation != -1 && screenshotStateHolder.getOrientation() == activity.resources.configuration.orientation) {
            screenshotStateHolder.setLastRotation(activityOcclusion.rotation)
        }
    }

    /**
     * Each call that completes adds exactly one bitmap to the holder and polls one, so this path
     * does not grow the queue; lastBitmap still holds the frame just added even if the poll
     * removes it.
     */
    private fun finishScreenshot(
        bitmapResult: Bitmap,
        activity: Activity?,
        callback: ScreenshotCallback?,
        wasLandscape: Boolean
    ) {
        // The frame kept in the holder is rotated 90 degrees when the activity is in landscape
        // now, regardless of wasLandscape, which governs only what the callback receives.
        if (!ActivityUtils.isLandscape(activity!!)) {
            bitmapSource.addBitmap(bitmapResult)
        } else {
            val matrix = Matrix()
            matrix.postRotate(90f)
            Bitmap.createBitmap(
                bitmapResult,
                0,
                0,
                bitmapResult.width,
                bitmapResult.height,
                matrix,
                true
            )
            val matrix1 = Matrix()
            matrix1.postRotate(90f)
            val landscapeBitmap = Bitmap.createBitmap(
                bitmapResult,
                0,
                0,
                bitmapResult.width,
                bitmapResult.height,
                matrix1,
                true
            )

            bitmapSource.addBitmap(landscapeBitmap)
        }
        // When the taker is not active the callback gets null and no bitmap.
        // Captures that started in landscape are delivered rotated 90 degrees.
        if (!screenshotTaker.isActive() && callback != null) {
            callback.onScreenshotResult(null)
        } else if (!wasLandscape) {
            callback?.onScreenshotResult(bitmapResult)
        } else {
            // This rotated copy for the callback is created separately from the one stored in the
            // holder.
            if (callback != null) {
                val matrix = Matrix()
                matrix.postRotate(90f)
                val landscapeBitmap = Bitmap.createBitmap(
                    bitmapResult,
                    0,
                    0,
                    bitmapResult.width,
                    bitmapResult.height,
                    matrix,
                    true
                )
                callback.onScreenshotResult(landscapeBitmap)
            }
        }

        // Removes the oldest queued frame, which is the one just added if the queue was empty
        // before.
        bitmapSource.pollBitmap()
    }
}
