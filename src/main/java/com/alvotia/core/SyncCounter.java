/*
 * Counts ticks in a CounterStore; both methods lock this instance, so increments made through it
 * never interleave.
 */
package com.alvotia.core;

public class SyncCounter implements TimeAnchorListener {

    private final CounterStore store;

    public SyncCounter(CounterStore store) {
        this.store = store;
    }

    @Override
    public synchronized void onTick() {
        store.setCount(store.getCount() + 1);
    }

    @Override
    public synchronized Long getTime() {
        try {
            // Any failure reading the store yields null instead of an exception.
            return store.getCount();
        } catch (Throwable t) {
        }
        return null;
    }
}
