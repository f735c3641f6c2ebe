/*
 * Forwards an event name and optional properties, which may be null, to
 * Alvotia.trackLocalizedEvent.
 */
package com.priratra.bees.alvotia.alvotia_flutter_plugin.actions

import com.alvotia.EventProperties
import com.alvotia.Alvotia

class TrackLocalizedEvent {
    fun trackLocalizedEvent(eventName: String, eventMetadata: EventProperties?) {
        Alvotia.trackLocalizedEvent(eventName, eventMetadata)
    }
}
