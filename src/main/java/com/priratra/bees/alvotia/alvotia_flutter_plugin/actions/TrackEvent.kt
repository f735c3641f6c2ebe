/*
 * Forwards an event name and optional properties, which may be null, to Alvotia.trackEvent.
 */
package com.priratra.bees.alvotia.alvotia_flutter_plugin.actions

import com.alvotia.EventProperties
import com.alvotia.Alvotia

class TrackEvent {
    fun trackEvent(eventName: String, eventMetadata: EventProperties?) {
        Alvotia.trackEvent(eventName, eventMetadata)
    }
}
