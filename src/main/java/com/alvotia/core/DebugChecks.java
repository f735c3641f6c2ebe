package com.alvotia.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Debug;

public class DebugChecks {
  /**
   * Returns null, not false, when no application context is set yet.
   */
  public static Boolean isDebuggable() {
    Boolean debuggable = null;
    Context context = AppContext.getAppContext();
    if (context != null) {
      debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
    return debuggable;
  }

  public static Boolean isDebuggerConnected() {
    return Debug.isDebuggerConnected();
  }
}
