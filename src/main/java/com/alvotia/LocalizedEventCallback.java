/*
 * Carries one localized event's name and optional properties through SDK initialization. A
 * successful start queues the sending on the background pools, an unsuccessful start only logs a
 * warning, and errors are ignored.
 */
package com.alvotia;

import com.alvotia.core.AlvotiaLog;
import com.alvotia.core.TaskCallback;
import com.alvotia.core.TaskChain;
import com.alvotia.core.ThreadPools;

class LocalizedEventCallback implements TaskCallback {

    /**
     * LocalizedEventTask reads these fields directly, so they stay package-visible.
     */
    final String name;
    final EventProperties properties;

    LocalizedEventCallback(String eventName, final EventProperties properties) {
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
                .andThen(new LocalizedEventTask(this))
                .start();
    }

    @Override
    public void onStop() {
        AlvotiaLog.warn("SDK initialization unsuccessful. Check the logs for more details.");
    }
}
