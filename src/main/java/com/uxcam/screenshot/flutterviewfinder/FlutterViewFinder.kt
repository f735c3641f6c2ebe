package com.uxcam.screenshot.flutterviewfinder

import android.view.ViewGroup

interface FlutterViewFinder {
    fun findFlutterViews(root: ViewGroup): FlutterViewsResult
}
