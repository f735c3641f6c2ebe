/*
 * Lazily starts one background HandlerThread named "Alvotia" and returns its Looper to every
 * caller.
 */
package com.alvotia.core;

import android.os.HandlerThread;
import android.os.Looper;

public class AlvotiaLooper {

    private static Looper looper;

    public static Looper getLooper() {
        // The class lock keeps concurrent first calls from starting two threads, and
        // HandlerThread.getLooper waits until the started thread has its Looper ready.
        synchronized (AlvotiaLooper.class) {
            if (looper == null) {
                HandlerThread pluggableThread = new HandlerThread("Alvotia");
                pluggableThread.start();
                looper = pluggableThread.getLooper();
            }
        }

        return looper;
    }
}
