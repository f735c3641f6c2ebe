/*
 * Takes the item collection of a TimedItems and turns it into a payload map with one entry, keyed
 * by EncodedStringHolder.encodedValue, whose value is a list of one SessionSummary map per
 * non-null item.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class SignalListPayload {

    @NonNull
    private final Collection<DeviceRecord3> items;

    public SignalListPayload(@NonNull TimedItems timedItems) {
        this.items = timedItems.getItems();
    }

    @NonNull
    public Map<String, Serializable> toPayload() {
        Map<String, Serializable> payload = new HashMap<>();
        ArrayList<Map<String, Serializable>> events = new ArrayList<>(items.size());

        Map<String, Serializable> event;

        for (DeviceRecord3 item : items) {
            // Null items are skipped, so the list can hold fewer maps than the size it was created
            // with.
            if (item != null) {
                event = new SessionSummary(item).toMap();
                events.add(event);
            }
        }

        payload.put(EncodedStringHolder.encodedValue, events);
        return payload;
    }
}
