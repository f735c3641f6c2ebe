/*
 * Signals a JSON conversion failure, with or without the underlying exception as cause.
 */
package com.alvotia.core;

public class JsonParseException extends AlvotiaException {

  public JsonParseException(String message, Exception ex) {
    super(message, ex);
  }

  public JsonParseException(String message) {
    super(message);
  }

  private static final long serialVersionUID4 = -8016750570813760376L;
}
