package com.alvotia.core;

public class SdkFactory {
  public static SecureBytes getDefault() {
    return AppIdentity.instance();
  }
}
