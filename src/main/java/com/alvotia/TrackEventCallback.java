/*
 * Holds one tracked event until SDK initialization resolves. On start, a task chain on the
 * background pools records the event through the event service and then logs it on success. An
 * unsuccessful start only logs a warning, and errors are ignored.
 */
package com.alvotia;

import com.alvotia.core.AlvotiaLog;
import com.alvotia.core.SdkModules;
import com.alvotia.core.TaskCallback;
import com.alvotia.core.TaskChain;
import com.alvotia.core.ThreadPools;
import com.alvotia.core.VoidTask2;

class TrackEventCallback implements TaskCallback {
    /**
     * TrackEventTask and the success step read these fields; properties may be null.
     */
    final String name;
    final EventProperties properties;

    TrackEventCallback(String eventName, EventProperties properties) {
        this.name = eventName;
        this.properties = properties;
    }

    @Override
    public void onError(String error) {
        // do nothing;
    }

    @Override
    public void onStart() {
        TaskChain.builder()
                .withExecutor(ThreadPools.getBackgroundPools())
                .andThen(new TrackEventTask(this))
                .onSuccess(new VoidTask2() {
                    @Override
                    public void doWork() {
                        // Properties are printed through EventProperties.toString, or as null when
                        // the event has none.
                        AlvotiaLog.infoGated(
                                "Event logged successfully: "
                                        + name + " " + properties,
                                true);
                    }
                })
                .withModule(SdkModules.mainModule)
                .start();
    }

    @Override
    public void onStop() {
        AlvotiaLog.warn("SDK initialization unsuccessful. Check the logs for more details.");
    }
}
