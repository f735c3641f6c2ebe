package com.uxcam.screenshot.flutterviewfinder

import android.view.SurfaceView
import android.view.View
import java.lang.ref.WeakReference

data class FlutterViewsResult(
    val flutterViews: List<WeakReference<View>>,
    val flutterSurfaceViews: List<WeakReference<SurfaceView>>,
)
