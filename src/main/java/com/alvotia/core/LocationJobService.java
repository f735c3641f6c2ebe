/*
 * JobService that starts the location core when the scheduler runs the job and shuts it down when
 * the job is stopped. Both callbacks return early when GlobalFlag is off; otherwise they hand
 * their work to TaskChain with the immediate runner. The start task loads RegionStore, fetches the
 * shared event stream and error logger, broadcasts start, publishes EmptySignal and sends the
 * start action to the listener. The stop task broadcasts stop and publishes EmptyMarker, and the
 * static running flag follows these two tasks.
 */
package com.alvotia.core;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;

import androidx.annotation.Keep;

@Keep
public class LocationJobService extends JobService {

    private Logger errorNotifier;
    private static final String TAG = LogTags.tagFor(LocationJobService.class);
    private EventBus3 eventStream;

    /**
     * Set true once the start task has loaded regions, and false after a stop task succeeds;
     * shared by all instances.
     */
    private static boolean running = false;

    public static boolean isJobServiceRunning() {
        return running;
    }

    private static void postToAlvotiaThread(VoidTask2 task) {
        TaskChain.builder().withExecutor(ThreadPools.getImmediateRunner()).proceed(task).startStep();
    }

    /**
     * Failure path for both tasks. If the event stream was obtained it publishes EmptyMarker;
     * otherwise it ends the job without asking for a reschedule. Anything thrown here is
     * swallowed.
     */
    private void uncaughtException(Throwable t, final JobParameters params) {
        try {
            if (eventStream != null) {
                eventStream.publish(new EmptyMarker());
            } else {
                jobFinished(params, false);
            }
            errorNotifier.log(TAG, t, ErrorSeverity.ERROR);
        } catch (Throwable ignored) {

        }
    }

    @Override
    public boolean onStartJob(final JobParameters params) {
        if (!GlobalFlag.isEnabled()) {
            return false;
        }

        postToAlvotiaThread(new VoidTask2() {
            @Override
            public void doWork() {
                try {
                    Context context = getApplicationContext();
                    RegionStore.getInstance().load(context);
                    running = true;
                    eventStream = Services.getEventStream();
                    errorNotifier = Services.getErrorNotifier();
                    Broadcaster.Dispatcher.sendStartBroadcast(context);
                    eventStream.publish(new EmptySignal());
                    Listener componentUpdateWorker = ServiceLocator2.getListener();
                    componentUpdateWorker.onEvent(Constants.Actions.startAction(), null);
                } catch (Throwable t) {
                    uncaughtException(t, params);
                }
            }
        });
        // True tells the scheduler the work continues asynchronously after this returns.
        return true;
    }

    @Override
    public boolean onStopJob(final JobParameters params) {
        if (!GlobalFlag.isEnabled()) {
            return false;
        }

        postToAlvotiaThread(new VoidTask2() {
            @Override
            public void doWork() {
                try {
                    Broadcaster.Dispatcher.sendStopBroadcast(getApplicationContext());
                    eventStream.publish(new EmptyMarker());
                    running = false;
                } catch (Throwable t) {
                    uncaughtException(t, params);
                }
            }
        });
        // False asks the scheduler not to reschedule the stopped job.
        return false;
    }
}
