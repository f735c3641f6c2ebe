package com.uxcam.screenshot.helper

import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import android.view.WindowManager
import com.uxcam.screenshot.helper.ScreenshotExample.Companion.processor
import com.uxcam.screenshot.helper.ScreenshotExample.Companion.roots
import com.uxcam.screenaction.models.ViewRootData
import com.uxcam.screenshot.helper.ScreenshotExample.Companion.whiteActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.lang.ref.WeakReference

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreenshotProcessorTest {
    private val results = mutableListOf<Bitmap?>()

    @Test
    fun noActivityOrNoRootListGivesANullResultAndDropsTheSensitiveViews() {
        val state = ScreenshotExample.PlainState().apply { sensitive += WeakReference(null) }
        val processor = processor(state, ScreenshotExample.PlainRepository(), BitmapHolder())
        processor.captureScreenshot("Home", false, null, null, whiteActivity()) { results += it }
        processor.captureScreenshot("Home", false, null, emptyList(), null) { results += it }
        assertEquals(listOf<Bitmap?>(null, null), results)
        assertTrue(state.sensitive.isEmpty())
    }

    @Test
    fun portraitCaptureIsDeliveredWithTheAreaBelowTheScreenBlackedOutAndQueued() {
        val activity = whiteActivity()
        val holder = BitmapHolder()
        processor(ScreenshotExample.PlainState(), ScreenshotExample.PlainRepository(), holder, extraRows = 40)
            .captureScreenshot("Home", false, null, roots(activity), activity) { results += it }
        val bitmap = results.single()!!
        val screenHeight = activity.window.decorView.height
        assertEquals(screenHeight + 40, bitmap.height)
        assertEquals(Color.WHITE, bitmap.getPixel(bitmap.width / 2, screenHeight - 1))
        assertEquals(Color.BLACK, bitmap.getPixel(bitmap.width / 2, screenHeight + 1))
        assertSame(bitmap, holder.lastBitmap)
        assertEquals("each finished capture adds one bitmap and polls one", 0, holder.getQueueSize())
    }

    @Test
    fun aRootThatIsAPlainViewIsCapturedWithTheOthers() {
        val activity = whiteActivity()
        val plainRoot = ViewRootData(View(activity), Rect(0, 0, 10, 10))
        processor(ScreenshotExample.PlainState(), ScreenshotExample.PlainRepository(), BitmapHolder())
            .captureScreenshot("Home", false, null, roots(activity) + plainRoot, activity) { results += it }
        assertNotNull(results.single())
    }

    @Test
    fun landscapeCaptureIsDeliveredRotated() {
        RuntimeEnvironment.setQualifiers("land")
        val activity = whiteActivity()
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, activity.resources.configuration.orientation)
        val holder = BitmapHolder()
        processor(ScreenshotExample.PlainState(), ScreenshotExample.PlainRepository(), holder)
            .captureScreenshot("Home", false, null, roots(activity), activity) { results += it }
        val root = activity.window.decorView
        val delivered = results.single()!!
        assertEquals(root.height + 40, delivered.width)
        assertEquals(root.width, delivered.height)
        assertEquals("the queued copy is rotated too", root.width, holder.lastBitmap!!.height)
    }

    @Test
    fun secureWindowIsReportedToTheRepository() {
        val repository = ScreenshotExample.PlainRepository()
        val processor = processor(ScreenshotExample.PlainState(secureCheck = true), repository, BitmapHolder())
        val plain = whiteActivity()
        processor.captureScreenshot("Home", false, null, roots(plain), plain) { results += it }
        val secure = whiteActivity().apply { window.addFlags(WindowManager.LayoutParams.FLAG_SECURE) }
        processor.captureScreenshot("Login", false, null, roots(secure), secure) { results += it }
        assertEquals(listOf("hidden", "shown"), repository.secureEvents)
        assertNull(results.firstOrNull { it == null })
    }
}
