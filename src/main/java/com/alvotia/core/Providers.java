package com.alvotia.core;

import android.content.Context;

public interface Providers {
    interface ContextFactory<T> extends BaseProvider {
        T create(Context ctx, java.lang.Thread.UncaughtExceptionHandler eh);
    }

    interface SimpleFactory<T> extends BaseProvider {
        T create();
    }
}
