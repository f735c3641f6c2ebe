/*
 * Holds three HttpRequestSpec instances built once at class load: two events specs on different
 * base URLs from Constants.ServiceUrls and one configs spec. Each getter returns the same shared
 * instance on every call.
 */
package com.alvotia.core;

/**
 * Request specs for the configs and events endpoints.
 */
public class StoragePaths {

  /**
   * The base URL string is concatenated as is with "/events/v3"; the alternate spec below uses the
   * same path on another base.
   */
  private static final HttpRequestSpec EVENTS_PATH =
      HttpRequestSpec.create(Constants.ServiceUrls.service1BaseUrl() + "/events/v3");
  private static final HttpRequestSpec EVENTS_PATH_ALT =
      HttpRequestSpec.create(Constants.ServiceUrls.service2BaseUrl() + "/events/v3");

  private static final HttpRequestSpec CONFIGS_PATH =
      HttpRequestSpec.create(Constants.ServiceUrls.service4BaseUrl() + "/configs");

  /**
   * The private constructor keeps callers from creating instances; only the static getters are
   * meant for use.
   */
  private StoragePaths() {
    //private constructor
  }

  public static HttpRequestSpec getEventsPath() {
    return EVENTS_PATH;
  }

  public static HttpRequestSpec getConfigsPath() {
    return CONFIGS_PATH;
  }

  public static HttpRequestSpec getEventsAltPath() {
    return EVENTS_PATH_ALT;
  }

}
