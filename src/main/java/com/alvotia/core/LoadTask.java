package com.alvotia.core;

import android.view.View;
import android.webkit.WebView;

public class LoadTask extends VoidTask2 {

    public final WebViewLoader loader;

    public final String locale;

    public final DeviceReport deviceReport;

    public LoadTask(WebViewLoader loader, String locale, DeviceReport deviceReport) {
        this.loader = loader;
        this.locale = locale;
        this.deviceReport = deviceReport;
    }

    @Override
    public void doWork() {
            try {
                loader.webView = new WebView(WebViewLoader.getContext(loader));
                loader.webView.setVisibility(View.INVISIBLE);
                loader.webView.getSettings().setJavaScriptEnabled(true);
                loader.webView.setWebViewClient(new PageFinishedClient(this));
                loader.webView.loadUrl(ConfigKeys.secondaryKey);
            } catch (Exception ignore) {}
        }
}
