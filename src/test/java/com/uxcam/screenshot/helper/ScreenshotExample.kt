package com.uxcam.screenshot.helper

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import com.uxcam.screenaction.models.ViewRootData
import com.uxcam.screenshot.BitmapCreator
import com.uxcam.screenshot.flutterviewfinder.FlutterViewFinder
import com.uxcam.screenshot.flutterviewfinder.FlutterViewsResult
import com.uxcam.screenshot.fullscreenocclusion.FullScreenOcclusionDrawer
import com.uxcam.screenshot.fullscreenocclusion.FullScreenOcclusionParams
import com.uxcam.screenshot.keyboardoverlay.KeyboardOverlayDrawer
import com.uxcam.screenshot.model.ScreenshotEvent
import com.uxcam.screenshot.repository.ComposeOcclusionRepository
import com.uxcam.screenshot.repository.OcclusionRepository
import com.uxcam.screenshot.screenshotTaker.ScreenshotRequest
import com.uxcam.screenshot.screenshotTaker.ScreenshotTaker
import com.uxcam.screenshot.state.ScreenshotState
import com.uxcam.screenshot.utils.BitmapUtil
import com.uxcam.screenshot.viewocclusion.ActivityOcclusionResult
import com.uxcam.screenshot.viewocclusion.SensitiveViewsFinder
import com.uxcam.screenshot.viewocclusion.SensitiveViewsOcclusion
import com.uxcam.screenshot.viewocclusion.ViewOcclusionResult
import com.uxcam.screenshot.viewocclusion.WebViewOcclusion
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.lang.ref.WeakReference

/**
 * README's example of the screenshot processor: the caller's part, with plain collaborators, on a
 * real Activity under Robolectric. Run: mvn test -Dtest=ScreenshotExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreenshotExample {
    /** In-memory capture state. */
    class PlainState(private val secureCheck: Boolean = false) : ScreenshotState {
        val sensitive = mutableListOf<WeakReference<View>>()
        var lastModel: Any? = null
        override fun setFlutterViewShown(shown: Boolean) {}
        override fun getOcclusionSettings(): List<Any> = emptyList()
        override fun setOccludedViews(views: List<WeakReference<View>>) {}
        override fun setWebViews(webViews: List<WeakReference<WebView>>) {}
        override fun setOcclusionRects(rects: List<Rect>) {}
        override fun isCaptureFullScreen() = false
        override fun getExcludedRects(): List<Rect> = emptyList()
        override fun getComposeActivityOcclusionFinderResult(): Any? = null
        override fun isSkipScreenshot() = false
        override fun isSecureWindowCheckEnabled() = secureCheck
        override fun setOcclusionOffset(offset: Int) {}
        override fun setOcclusionHeight(height: Int) {}
        override fun getSensitiveViews(): List<WeakReference<View>> = sensitive
        override fun clearSensitiveViews() = sensitive.clear()
        override fun getWebViewReference(): WeakReference<WebView>? = null
        override fun getKeyboardState(): Any? = null
        override fun isIntelligentOcclusion() = false
        override fun isWebViewMatchesOcclusionRect() = false
        override fun setIntelligentOcclusion(enabled: Boolean) {}
        override fun setLastOcclusionModel(model: Any?) { lastModel = model }
        override fun getLastOcclusionModel(): Any? = lastModel
        override fun getActivityOcclusionSettings(): List<Any> = emptyList()
        override fun setActivityOcclusion(activityOcclusion: Any?) {}
        override fun getOrientation() = 0
        override fun setLastRotation(rotation: Int) {}
    }

    /** Draws each root view into the request's bitmap. */
    class PlainTaker : ScreenshotTaker {
        override fun takeScreenshot(request: ScreenshotRequest, callback: (Bitmap?) -> Unit) {
            for (root in request.viewRootDataList) {
                val canvas = Canvas(request.bitmap)
                canvas.scale(request.scalingFactor.factor, request.scalingFactor.factor)
                canvas.translate(root.getFrame().left.toFloat(), root.getFrame().top.toFloat())
                root.getView().draw(canvas)
            }
            callback(request.bitmap)
        }

        override fun isActive() = true
    }

    class PlainRepository : OcclusionRepository {
        val secureEvents = mutableListOf<String>()
        override fun getIntelligentOcclusion(screenName: String?): Any? = null
        override fun onSecureWindowShown(event: ScreenshotEvent) { secureEvents += "shown" }
        override fun onSecureWindowHidden(event: ScreenshotEvent) { secureEvents += "hidden" }
        override fun isIntelligentOcclusionEnabled(screenName: String?) = false
        override fun getOcclusionModel(screenName: String?): Any? = null
    }

    companion object {
        /** A processor with plain collaborators; its bitmaps are [extraRows] taller than the screen. */
        fun processor(state: ScreenshotState, repository: OcclusionRepository, holder: BitmapHolder, extraRows: Int = 40) =
            ScreenshotProcessor(
                state,
                PlainTaker(),
                object : SensitiveViewsFinder {
                    override fun findInViewGroup(root: ViewGroup, screenName: String?, settings: List<Any>, hasIntelligentOcclusion: Boolean) = ViewOcclusionResult(emptyList(), emptyList(), emptyList())
                    override fun findInView(view: View, screenName: String?, settings: List<Any>, hasIntelligentOcclusion: Boolean) = ViewOcclusionResult(emptyList(), emptyList(), emptyList())
                    override fun findActivityOcclusion(decorView: View, settings: List<Any>) = ActivityOcclusionResult(null, -1)
                },
                object : KeyboardOverlayDrawer {
                    override fun drawKeyboardOverlay(keyboardState: Any?, bitmapScale: Float, canvas: Canvas, linePaint: Paint, textPaint: Paint) {}
                },
                object : FlutterViewFinder {
                    override fun findFlutterViews(root: ViewGroup) = FlutterViewsResult(emptyList(), emptyList())
                },
                object : FullScreenOcclusionDrawer {
                    override fun drawOcclusion(params: FullScreenOcclusionParams, occlusionModel: Any?, drawingConfig: Paint) = params.callback.onOcclusionComplete()
                },
                object : SensitiveViewsOcclusion {
                    override fun drawOcclusions(canvas: Canvas, sensitiveViews: List<WeakReference<View>>) {}
                },
                object : WebViewOcclusion {
                    override fun occludeWebView(webView: WeakReference<WebView>?, intelligentOcclusion: Any?) {}
                },
                object : BitmapUtil {
                    override fun getBitmapScale() = 1f
                },
                object : ComposeOcclusionRepository {},
                repository,
                object : BitmapCreator {
                    override fun createBitmap(activity: Activity): Bitmap {
                        val root = activity.window.decorView
                        return Bitmap.createBitmap(root.width, root.height + extraRows, Bitmap.Config.ARGB_8888)
                    }
                },
                false,
                holder,
            )

        /** A running activity showing a white screen. */
        fun whiteActivity(): Activity {
            val controller = Robolectric.buildActivity(Activity::class.java).setup()
            controller.get().setContentView(FrameLayout(controller.get()).apply { setBackgroundColor(Color.WHITE) })
            controller.visible()
            return controller.get()
        }

        fun roots(activity: Activity): List<ViewRootData> {
            val root = activity.window.decorView
            return listOf(ViewRootData(root, Rect(0, 0, root.width, root.height)))
        }
    }

    @Test
    fun capture() {
        val activity = whiteActivity()
        val holder = BitmapHolder()
        var result: Bitmap? = null
        processor(PlainState(), PlainRepository(), holder)
            .captureScreenshot("Home", false, null, roots(activity), activity) { result = it }
        val bitmap = result!!
        println("captured ${bitmap.width}x${bitmap.height} for a ${activity.window.decorView.height}-pixel-high screen")
        println("screen area white: ${bitmap.getPixel(bitmap.width / 2, bitmap.height / 2) == Color.WHITE}; rows below the screen black: ${bitmap.getPixel(bitmap.width / 2, bitmap.height - 1) == Color.BLACK}")
        println("queued in BitmapHolder as its last bitmap: ${holder.lastBitmap === bitmap}")
    }
}
