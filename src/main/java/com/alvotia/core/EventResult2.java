/*
 * Holds a priority, a collection of ReadingStats and a ResultEvent binding, all set once by the
 * constructor. There are no setters, and the getters return the stored references as they are.
 */
package com.alvotia.core;

import java.util.Collection;

public class EventResult2 implements Signal {

    private int priority;
    private Collection<ReadingStats> items;
    private ObservableEventBinding<ResultEvent> results;

    public EventResult2(int priority, Collection<ReadingStats> items,
                      ObservableEventBinding<ResultEvent> results) {
        this.priority = priority;
        this.results = results;
        this.items = items;
    }

    public ObservableEventBinding<ResultEvent> getResults() {
        return this.results;
    }

    public int getPriority() {
        return this.priority;
    }

    public Collection<ReadingStats> getItems() {
        return items;
    }

}
