/*
 * Sends one localized event from a background pool, built from its callback's name and properties.
 */
package com.alvotia;

import com.alvotia.core.PendingEvent;
import com.alvotia.core.ServiceLocator2;
import com.alvotia.core.VoidTask2;

class LocalizedEventTask extends VoidTask2 {
    private final LocalizedEventCallback outer;

    LocalizedEventTask(LocalizedEventCallback outer) {
        this.outer = outer;
    }

    @Override
    public void doWork() {
        // Null properties stay null. Otherwise toMap hands over a copy, so later edits to the
        // properties do not reach the event.
        PendingEvent builder =
                new PendingEvent(
                        outer.name, outer.properties == null ? null : outer.properties.toMap());
        ServiceLocator2.getLocalizationService().send(builder);
    }
}
