/*
 * Adds an optional header map, null until setHeaders is called, to HttpResponse; logResponse
 * prints the headers at debug level first, and only when the map is non-empty, then runs the base
 * logging.
 */
package com.alvotia.core;

import android.util.Log;

import java.util.List;
import java.util.Map;

public class HttpResponse2 extends HttpResponse {
  private static final String TAG = LogTags.tagFor(HttpResponse2.class);

  private Map<String, List<String>> headers;

  public HttpResponse2(SdkException ex) {
    super(ex);
  }

  public HttpResponse2(ByteBuffer body) {
    super(body);
  }

  public HttpResponse2(byte[] bytes) {
    this(new ByteBuffer(bytes));
  }

  public Map<String, List<String>> getHeaders() {
    return headers;
  }

  public void setHeaders(Map<String, List<String>> headers) {
    this.headers = headers;
  }

  @Override
  public void logResponse() {
    if (!DeviceSupport.isEmptyMap(getHeaders())) {
      Log.d(TAG, "Response headers: " + getHeaders());
    }

    super.logResponse();
  }
}
