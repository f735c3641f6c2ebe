package com.alvotia.core;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.webkit.WebView;

/** The version of the system WebView implementation, or null when it can't be read. */
public class WebViewInfoCollector implements Named {

    public WebViewInfoCollector() {
    }

    @Override
    public String getName() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return null;
        }
        try {
            PackageInfo webView = WebView.getCurrentWebViewPackage();
            return webView != null ? webView.versionName : null;
        } catch (Throwable ignored) {
            return null;
        }
    }
}
