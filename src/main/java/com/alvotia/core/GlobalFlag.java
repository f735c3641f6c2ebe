/*
 * Holds one process-wide switch, on at start, in an AtomicBoolean so any thread can read or change
 * it without locking.
 */
package com.alvotia.core;

import java.util.concurrent.atomic.AtomicBoolean;

public class GlobalFlag {

  private static final AtomicBoolean enabled = new AtomicBoolean(true);

  public static void setEnabled(boolean enabled) {
    GlobalFlag.enabled.set(enabled);
  }

  public static boolean isEnabled() {
    return enabled.get();
  }
}
