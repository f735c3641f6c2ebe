/*
 * Callback that receives a single boolean value through onToggled.
 */
package com.alvotia.core;

public interface BooleanCallback {
  void onToggled(boolean booleanValue);
}
