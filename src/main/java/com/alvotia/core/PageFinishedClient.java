package com.alvotia.core;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PageFinishedClient extends WebViewClient {

    public final LoadTask loadTask;

    public PageFinishedClient(LoadTask loadTask) { this.loadTask = loadTask; }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        loadTask.loader.webView.evaluateJavascript(String.format(ConfigKeys.primaryKey, loadTask.locale, loadTask.deviceReport.getToken()), new JsResultCallback(this));
    }
}
