/*
 * Exception whose message is either given directly or derived from a cause through
 * AlvotiaException.describeThrowable.
 */
package com.alvotia.core;

public class SdkException extends UrlException {

  public SdkException(String message) {
    super(message);
  }

  public SdkException(Throwable cause) {
    super(AlvotiaException.describeThrowable(cause), cause);
  }

  private static final long serialVersionUID3 = 915567341777724937L;
}
