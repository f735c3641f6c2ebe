/*
 * Sends "service started" and "service stopped" broadcasts to the calling app's own package
 * through one lazily created shared Broadcaster. Callers use the static Dispatcher methods. These
 * fetch the shared instance with getInstance and pass it to the static overloads, which call the
 * private senders. reset clears the shared instance, so the next getInstance builds a new one.
 */
package com.alvotia.core;

import android.content.Context;
import android.content.Intent;

import java.util.concurrent.atomic.AtomicReference;

public class Broadcaster {
    @RuntimeMarker
    private static final AtomicReference<Broadcaster> INSTANCE = new AtomicReference<>();

    public static class Dispatcher {
        public static void sendStartBroadcast(Context context) {
            Broadcaster.sendStartBroadcast(Broadcaster.getInstance(), context);
        }

        public static void sendStopBroadcast(Context context) {
            Broadcaster.sendStopBroadcast(Broadcaster.getInstance(), context);
        }
    }

    /**
     * Lazy creation without a lock: if two threads race, compareAndSet lets only the first new
     * object in. Both threads reread the reference, so they return the same instance.
     */
    public static Broadcaster getInstance() {
        AtomicReference<Broadcaster> atomicReference = INSTANCE;
        Broadcaster broadcaster = atomicReference.get();
        if (broadcaster == null) {
            atomicReference.compareAndSet(null, new Broadcaster());
            broadcaster = atomicReference.get();
        }
        return broadcaster;
    }

    private void sendStartBroadcast(Context context) {
        Intent intent = new Intent();
        // Setting the package limits delivery to receivers inside this app.
        intent.setPackage(context.getPackageName());
        intent.setAction(SdkIdentifiers.ServiceBroadcastNames.serviceStartedAction());
        context.sendBroadcast(intent);
    }

    public static void sendStartBroadcast(Broadcaster broadcaster, Context context) {
        broadcaster.sendStartBroadcast(context);
    }

    /**
     * Clears only if the reference still holds the value just read. If another thread swapped it
     * in between, compareAndSet fails and the reference is left as it is.
     */
    public static void reset() {
        AtomicReference<Broadcaster> atomicReference = INSTANCE;
        atomicReference.compareAndSet(atomicReference.get(), null);
    }

    private void sendStopBroadcast(Context context) {
        Intent intent = new Intent();
        intent.setPackage(context.getPackageName());
        intent.setAction(SdkIdentifiers.ServiceBroadcastNames.serviceStoppedAction());
        context.sendBroadcast(intent);
    }

    public static void sendStopBroadcast(Broadcaster broadcaster, Context context) {
        broadcaster.sendStopBroadcast(context);
    }
}
