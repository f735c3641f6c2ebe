/*
 * Started Service that runs the same start and stop steps as LocationJobService and also relays
 * start commands. onCreate loads RegionStore, fetches the event stream, broadcasts start and
 * publishes EmptySignal. onStartCommand passes each intent's action and extras to the listener
 * from ServiceLocator2, and onDestroy broadcasts stop and publishes EmptyMarker. Each step is
 * handed to TaskChain on the immediate runner and routes failures to uncaughtException. With
 * GlobalFlag off, onCreate and onStartCommand stop the service and onDestroy skips its work.
 */
package com.alvotia.core;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.Keep;

@SuppressLint("Registered")
@Keep
public class LocationService extends Service {

    private static final String TAG = LogTags.tagFor(LocationService.class);
    private EventBus3 eventStream;

    private static void postToAlvotiaThread(ThrowingFunction event) {
        TaskChain.builder().withExecutor(ThreadPools.getImmediateRunner()).proceed(event).startStep();
    }

    /**
     * Publishes EmptyMarker when the event stream is known, otherwise stops the service, then logs
     * the error; failures while doing so are swallowed.
     */
    private void uncaughtException(Throwable t) {
        try {
            if (eventStream != null) {
                eventStream.publish(new EmptyMarker());
            } else {
                stopSelf();
            }
            Logger errorRef = Services.getErrorNotifier();
            errorRef.log(TAG, t, ErrorSeverity.ERROR);
        } catch (Throwable ignored) {

        }
    }

    /**
     * Returns null, so clients can start the service but not bind to it.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (!GlobalFlag.isEnabled()) {
            stopSelf();
            return;
        }

        postToAlvotiaThread(new VoidTask2() {
            @Override
            public void doWork() {
                try {
                    Context context = getApplicationContext();
                    RegionStore.getInstance().load(context);
                    eventStream = Services.getEventStream();
                    Broadcaster.Dispatcher.sendStartBroadcast(context);
                    eventStream.publish(new EmptySignal());
                } catch (Throwable t) {
                    uncaughtException(t);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        if (!GlobalFlag.isEnabled()) {
            return;
        }

        postToAlvotiaThread(new VoidTask2() {
            @Override
            public void doWork() {
                try {
                    Broadcaster.Dispatcher.sendStopBroadcast(getApplicationContext());
                    eventStream.publish(new EmptyMarker());
                } catch (Throwable t) {
                    uncaughtException(t);
                }
            }
        });
        super.onDestroy();
    }

    @Override
    public int onStartCommand(final Intent startIntent, int flags, int startId) {
        if (!GlobalFlag.isEnabled()) {
            stopSelf();
            return START_NOT_STICKY;
        }

        postToAlvotiaThread(new VoidTask2() {
            @Override
            public void doWork() {
                try {
                    // When ErrorSeverity.ERROR.isEnabled() is false, the command publishes
                    // EmptyMarker and stops the service instead of being forwarded.
                    if (ErrorSeverity.ERROR.isEnabled()) {
                        AppContext.setAppContext(getApplicationContext());
                        // A null intent, or one without an action, is ignored.
                        if (startIntent != null) {
                            String action = startIntent.getAction();
                            if (action != null) {
                                Bundle extras = startIntent.getExtras();
                                ServiceLocator2.getListener().onEvent(action, extras);
                            }
                        }
                    } else {
                        eventStream.publish(new EmptyMarker());
                        stopSelf();
                    }
                } catch (Throwable t) {
                    uncaughtException(t);
                }
            }
        });
        // START_NOT_STICKY: if the process is killed, the system does not recreate the service
        // until another start command arrives.
        return START_NOT_STICKY;
    }
}
