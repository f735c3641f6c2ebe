package com.uxcam.screenshot.state

import android.graphics.Rect
import android.view.View
import android.webkit.WebView
import java.lang.ref.WeakReference

/** The capture state that lives between captures. */
interface ScreenshotState {
    fun setFlutterViewShown(shown: Boolean)
    fun getOcclusionSettings(): List<Any>
    fun setOccludedViews(views: List<WeakReference<View>>)
    fun setWebViews(webViews: List<WeakReference<WebView>>)
    fun setOcclusionRects(rects: List<Rect>)
    fun isCaptureFullScreen(): Boolean
    fun getExcludedRects(): List<Rect>
    fun getComposeActivityOcclusionFinderResult(): Any?
    fun isSkipScreenshot(): Boolean
    fun isSecureWindowCheckEnabled(): Boolean
    fun setOcclusionOffset(offset: Int)
    fun setOcclusionHeight(height: Int)
    fun getSensitiveViews(): List<WeakReference<View>>
    fun clearSensitiveViews()
    fun getWebViewReference(): WeakReference<WebView>?
    fun getKeyboardState(): Any?
    fun isIntelligentOcclusion(): Boolean
    fun isWebViewMatchesOcclusionRect(): Boolean
    fun setIntelligentOcclusion(enabled: Boolean)
    fun setLastOcclusionModel(model: Any?)
    fun getLastOcclusionModel(): Any?
    fun getActivityOcclusionSettings(): List<Any>
    fun setActivityOcclusion(activityOcclusion: Any?)
    fun getOrientation(): Int
    fun setLastRotation(rotation: Int)
}
