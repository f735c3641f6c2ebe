package com.uxcam.screenshot.viewocclusion

import android.webkit.WebView
import java.lang.ref.WeakReference

interface WebViewOcclusion {
    fun occludeWebView(webView: WeakReference<WebView>?, intelligentOcclusion: Any?)
}
