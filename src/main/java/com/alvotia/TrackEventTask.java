/*
 * Records one tracked event through the event service, built from its callback's name and
 * properties.
 */
package com.alvotia;

import com.alvotia.core.Services;
import com.alvotia.core.TrackedEvent2;
import com.alvotia.core.VoidTask2;

class TrackEventTask extends VoidTask2 {
    private final TrackEventCallback outer;

    TrackEventTask(TrackEventCallback outer) {
        this.outer = outer;
    }

    @Override
    public void doWork() {
        // Null properties stay null. Otherwise toMap passes a copy, so later edits do not reach
        // the event.
        TrackedEvent2 trackedEvent =
                new TrackedEvent2(
                        outer.name,
                        outer.properties != null ? outer.properties.toMap() : null);
        Services.getEventService().track(trackedEvent);
    }
}
