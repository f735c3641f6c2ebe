package com.alvotia.core;

import android.content.Context;

public class SdkHolder {
    private static AbstractSignal instance;

    public static void init(Context context, String sdkKey) {
        synchronized (SdkHolder.class) {
            instance = new LocationAuthIdStore(context, sdkKey);
        }
    }

    public static void setInstance(AbstractSignal instance) {
        synchronized (SdkHolder.class) {
            SdkHolder.instance = instance;
        }
    }

    public static AbstractSignal getInstance(Context context) {
        if (SdkHolder.instance == null) {
            synchronized (SdkHolder.class) {
                if (SdkHolder.instance == null) {
                    SdkHolder.instance = new LocationAuthIdStore(context);
                }
            }
        }

        return instance;
    }

    public static void shutdown(Context context) {
        getInstance(context).hasSavedModel(context);
        instance = null;
    }
}
