/*
 * Holds one process-wide Context that other components read through getAppContext; setAppContext
 * keeps the application context of its argument and ignores null, so only clearAppContext resets
 * it.
 */
package com.alvotia.core;

import android.annotation.SuppressLint;
import android.content.Context;

public final class AppContext {
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    private AppContext() { }

    public static Context getAppContext(){
        return appContext;
    }

    public static synchronized void setAppContext(Context currentAppContext){
        if(currentAppContext != null) {
            appContext = currentAppContext.getApplicationContext();
        }
    }

    public static synchronized void clearAppContext(){
        appContext = null;
    }
}
