package com.alvotia.core;

public class EmptyCallback implements Component {
  public EmptyCallback() {
    super();
  }
}
