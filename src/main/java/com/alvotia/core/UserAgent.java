package com.alvotia.core;

import android.annotation.TargetApi;
import android.content.Context;
import android.webkit.WebSettings;

final public class UserAgent {

  private static String userAgent;

  private UserAgent() {}

  @TargetApi(17)
  public static class WebViewUserAgent {

    public static String userAgent;

    /**
     * Not synchronized itself; the outer getter serializes the callers that go through it.
     */
    public static String getUserAgent(Context context) {
      if (userAgent == null) {
        userAgent = WebSettings.getDefaultUserAgent(context);
      }
      return userAgent;
    }
  }

  /**
   * Caches the first value; a value set through setUserAgent wins over the WebView lookup.
   */
  public static synchronized String getUserAgent(Context context) {
    if (userAgent == null) {
      userAgent = WebViewUserAgent.getUserAgent(context);
    }
    return userAgent;
  }

  public static String setUserAgent(String userAgent) {
    return UserAgent.userAgent = userAgent;
  }
}
