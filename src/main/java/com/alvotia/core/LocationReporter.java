package com.alvotia.core;

import android.content.Context;

public class LocationReporter implements Refreshable {
    private static final String TAG = LogTags.tagFor(LocationReporter.class);

    private final EventBus3 eventBus;

    public LocationReporter(
            Context context,
            EventBus3 eventBus) {
        AppContext.setAppContext(context);

        this.eventBus = eventBus;
    }

    @Override
    public void refresh() {
        ConfigOverride override = RegionStore.getInstance().getSettings();

        if (!override.isEmpty()) {
            eventBus.publish(override);
        }
    }
}
