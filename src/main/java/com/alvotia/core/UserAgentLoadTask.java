package com.alvotia.core;

import android.content.Context;
import android.webkit.WebView;

public class UserAgentLoadTask extends VoidTask2 {

    public final Context context;
    public final Box box;

    public UserAgentLoadTask(Context context, Box box) {
      this.context = context;
      this.box = box;
    }

    /**
     * Builds a WebView, then sets the box to FALSE and wakes all waiters on it.
     */
    @Override
    public void doWork() {
      UserAgent.setUserAgent(new WebView(context).getSettings().getUserAgentString());

      // Waiters must hold the same box monitor for notifyAll to reach them.
      synchronized (box) {
        box.setValue(Boolean.FALSE);
        box.notifyAll();
      }
    }
  }
