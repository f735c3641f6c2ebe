/*
 * Base for WeakListener handlers over a LifecycleComponent; SdkError events are ignored unless a
 * subclass overrides handleEvent.
 */
package com.alvotia.core;

public abstract class BaseEventHandler<T extends Component> extends WeakListener<T> {

  public BaseEventHandler(LifecycleComponent source) {
    super(source);
  }

  @Override
  public void handleEvent(SdkError error) {}
}
