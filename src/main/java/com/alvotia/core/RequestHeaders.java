package com.alvotia.core;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;

/**
 * Utility class for managing HTTP request headers.
 * This class provides methods for creating headers that are used in API requests.
 */
final public class RequestHeaders {

  private static final String REQUEST_MODE_HEADER = "ICG-Request-Mode";
  private static final String APP_STATE_HEADER = "ICG-App-State";

  private RequestHeaders() {}

  /** Creates a map of request headers with the specified mode and originated state. */
  public static HashMap<String, String> create(
      @RequestHeaders.RequestMode String requestMode, String originatedState) {
    HashMap<String, String> requestHeaders = new HashMap<>();

    requestHeaders.put(REQUEST_MODE_HEADER, requestMode);
    requestHeaders.put(APP_STATE_HEADER, originatedState);

    return requestHeaders;
  }

  /**
   * Annotation defining the allowed request modes.
   */
  @Retention(RetentionPolicy.SOURCE)
  @StringDef({
      RequestMode.REALTIME,
      RequestMode.BULK
  })
  public @interface RequestMode {
    String REALTIME = "realtime";
    String BULK = "bulk";
  }
}
