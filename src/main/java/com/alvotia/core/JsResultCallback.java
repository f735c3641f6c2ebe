package com.alvotia.core;

import android.webkit.ValueCallback;

public class JsResultCallback implements ValueCallback<String> {

    public final PageFinishedClient pageClient;

    public JsResultCallback(PageFinishedClient pageClient) { this.pageClient = pageClient; }

    @Override
    public void onReceiveValue(String s) {
    }
}
