package com.alvotia.core;

import java.util.Collection;

/**
 * Outcome of a geofence request handled by GeofenceManager: the request's priority (1 added, 2
 * removed) and the geofences it covered.
 */
public class ResultEvent implements Signal {

    private final int priority;
    private final Collection<ReadingStats> items;

    public ResultEvent(int priority, Collection<ReadingStats> items) {
        this.priority = priority;
        this.items = items;
    }

    public int getPriority() {
        return priority;
    }

    public Collection<ReadingStats> getItems() {
        return items;
    }
}
