package com.alvotia.core;

import androidx.annotation.NonNull;

import java.util.List;

/** Events queued for sending together, and the listener told how the send went. */
public class ScanBatch {
    @NonNull
    private final List<Key> items;
    private final EventListener config;

    public ScanBatch(@NonNull List<Key> items, EventListener config) {
        this.items = items;
        this.config = config;
    }

    @NonNull
    public List<Key> getItems() {
        return items;
    }

    public EventListener getConfig() {
        return config;
    }
}
