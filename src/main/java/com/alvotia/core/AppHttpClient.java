/*
 * An HttpRequest whose headers are set to HttpUtils' JSON accept headers at construction.
 */
package com.alvotia.core;

import android.content.Context;

public class AppHttpClient extends HttpRequest {
    public AppHttpClient(Context context, String endpoint) {
        super(context, endpoint);
        setHeaders(HttpUtils.jsonAcceptHeaders());
    }
}
