package com.uxcam.screenshot.viewocclusion

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import java.lang.ref.WeakReference

/** What a search for sensitive views found under one root. */
data class ViewOcclusionResult(
    val occludedViews: List<WeakReference<View>>,
    val webViews: List<WeakReference<WebView>>,
    val occlusionRects: List<Rect>,
)

/** The activity-wide occlusion found on a decor view, and its rotation (-1 for none). */
data class ActivityOcclusionResult(val activityOcclusion: Any?, val rotation: Int)

interface SensitiveViewsFinder {
    fun findInViewGroup(root: ViewGroup, screenName: String?, settings: List<Any>, hasIntelligentOcclusion: Boolean): ViewOcclusionResult

    fun findInView(view: View, screenName: String?, settings: List<Any>, hasIntelligentOcclusion: Boolean): ViewOcclusionResult

    fun findActivityOcclusion(decorView: View, settings: List<Any>): ActivityOcclusionResult
}
