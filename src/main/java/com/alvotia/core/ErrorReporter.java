/*
 * Forwards each error given to onError to the Logger with the stored tag and module and false as
 * last argument; with a null Logger the error is dropped.
 */
package com.alvotia.core;

public class ErrorReporter implements ErrorCallback {

  private Logger reporter;
  private Module callback;
  private String tag;

  public ErrorReporter(Logger reporter, SdkModules.SdkModule callback, String tag) {
    this.reporter = reporter;
    this.callback = callback;
    this.tag = tag;
  }

  @Override
  public void onError(Throwable t) {
    if (reporter != null) {
      reporter.report(tag, t, callback, false);
    }
  }
}
