package com.alvotia.core;

public abstract class BaseEventHandler<T extends Component> extends WeakListener<T> {

  public BaseEventHandler(EventSource source) {
    super(source);
  }

  @Override
  public void handleEvent(SdkError error) {}
}
