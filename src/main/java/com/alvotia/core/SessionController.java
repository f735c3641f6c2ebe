/*
 * Declares a session's lifecycle: read its state, reset it, attach or detach a source with its
 * handlers, and release it.
 */
package com.alvotia.core;

public interface SessionController {

  SetupListener getState();

  void reset();

  void attach(EventResult source, Settings2 requestExecutor, Callback2 errorHandler);

  void detach(EventResult source, Callback2 errorHandler);

  void release();
}
