/*
 * Keeps a DeviceRecord snapshot of consent settings and publishes it on the event bus only when it
 * differs from the snapshot last stored in preferences. Each refresh builds the record from
 * ConsentManager2 and compares it with the stored JSON. On a change it stores the record and the
 * TimestampStore time, then publishes. Refreshes are driven by the bus subscriptions that onBegin
 * registers, and the Builder leaves any unset dependency null, which fails at the first refresh or
 * subscription.
 */
package com.alvotia.core;

import org.json.JSONObject;

/**
 * Tracks the privacy state and publishes an event whenever it changes.
 */
public class PrivacyEventTracker implements Lifecycle2 {

    private static final String TAG = LogTags.tagFor(PrivacyEventTracker.class);

    private static final String SIMPLE_NAME = PrivacyEventTracker.class.getSimpleName();

    public static final String PRIVACY_EVENT_KEY = "last_privacy_event";
    public static final String TIMESTAMP_KEY = "last_event_timestamp";

    private final ConsentManager2 settings;
    private final TimestampStore deviceInfo;
    private final EventBus3 eventBus;

    /**
     * onEnd passes this same field to unsubscribe, so it must still hold the instance that onBegin
     * subscribed.
     */
    public EventSubscription<BooleanFlag> flagListener = new EventSubscription<>(SdkModules.sdkModule,
            SIMPLE_NAME, new ResultCallback<BooleanFlag>() {
        @Override
        public void onResult(BooleanFlag event) {
            refresh(PrivacyEventTracker.this);
        }
    });

    public EventSubscription<WrappedValue> valueListener = new EventSubscription<>(SdkModules.sdkModule,
            SIMPLE_NAME, new ResultCallback<WrappedValue>() {
        @Override
        public void onResult(WrappedValue event) {
            refresh(PrivacyEventTracker.this);
        }
    });

    private PrivacyEventTracker(Builder builder) {
        settings = builder.settings;
        deviceInfo = builder.deviceInfo;
        eventBus = builder.bus;
    }

    /**
     * Static entry point that the bus callbacks use to run trackPrivacyState on the given tracker.
     */
    static void refresh(PrivacyEventTracker privacyEventTracker) {
        privacyEventTracker.trackPrivacyState();
    }

    /**
     * Returns the stored snapshot, or null when reading, JSON parsing or conversion throws. In
     * that case the broken entry is removed, so the next check treats the current state as
     * changed.
     */
    private DeviceRecord loadLastEvent() {
        try {
            return new ProfileRecord(
                    new JSONObject(prefs().getString(PRIVACY_EVENT_KEY))
            ).toPayload();
        } catch (Throwable t) {
            prefs().remove(PRIVACY_EVENT_KEY).apply();
        }
        return null;
    }

    private PreferenceStore.PreferenceEditor prefs() {
        try {
            return PreferenceStore.getInstance(AppContext.getAppContext())
                    .edit(SdkIdentifiers.PrivacyEventNames.privacyEventManagerClass());
        } catch (IllegalArgumentException e) {
            return PreferenceStore.getInstance(AppContext.getAppContext())
                    .edit(SdkIdentifiers.PrivacyEventNames.privacyEventManagerClass());
        }
    }

    private void saveTimestamp(long eventTime) {
        prefs().putLong(TIMESTAMP_KEY, eventTime).apply();
    }

    /**
     * A null record stores nothing. A serialization failure removes the stored entry instead of
     * keeping an older snapshot.
     */
    private void saveEvent(DeviceRecord deviceRecord) {
        if (deviceRecord != null) {
            String json;

            try {
                JSONObject jsonObject = new ProfileRecord(deviceRecord).toJson();
                json = jsonObject instanceof JSONObject
                        ? com.newrelic.agent.android.instrumentation.g.a(jsonObject)
                        : jsonObject.toString();


                prefs().putString(PRIVACY_EVENT_KEY, json).apply();
            } catch (JsonParseException e) {
                prefs().remove(PRIVACY_EVENT_KEY).apply();
            }
        }
    }

    /**
     * A null record never counts as changed. When no snapshot is stored, any non-null record
     * counts as changed; otherwise DeviceRecord.equals decides.
     */
    private boolean hasChanged(DeviceRecord deviceRecord) {
        final DeviceRecord lastDeviceRecord = loadLastEvent();

        return deviceRecord != null && !deviceRecord.equals(lastDeviceRecord);
    }

    private void trackPrivacyState() {
        DeviceRecord deviceRecord = new DeviceRecord.Builder()
                .setName(settings.getStatusValue())
                .setVerified(settings.isGiven())
                .setDetails(settings.getState())
                .setEnabled(settings.isEnabled())
                .setActive(settings.isRequired())
                .build();

        // The record and timestamp are stored before publishing, so any refresh that runs after
        // the publish compares against the new record and does not publish it again.
        if (hasChanged(deviceRecord)) {
            saveEvent(deviceRecord);
            saveTimestamp(deviceInfo.getTimestamp());

            eventBus.publish(deviceRecord);
        }
    }

    @Override
    public void onBegin() {
        // The listeners onEnd() removes: consent changes (WrappedValue) and flips of the remote
        // flag (BooleanFlag) refresh the privacy state.
        eventBus.subscribe(BooleanFlag.class, flagListener);
        eventBus.subscribe(WrappedValue.class, valueListener);
        // A third subscription, keyed by SIMPLE_NAME and the SDK module, triggers the same refresh
        // through a Runnable.
        eventBus.subscribe(SIMPLE_NAME, SdkModules.sdkModule, new Runnable() {
            @Override
            public void run() {
                refresh(PrivacyEventTracker.this);
            }
        });
    }

    @Override
    public void onEnd() {
        eventBus.unsubscribe(BooleanFlag.class, flagListener);
        eventBus.unsubscribe(WrappedValue.class, valueListener);
    }

    /**
     * Collects the three dependencies; build() passes them to the tracker without checks.
     */
    public static class Builder {
        private ConsentManager2 settings;
        private TimestampStore deviceInfo;
        private EventBus3 bus;

        public Builder() {
        }

        public Builder setSettings(ConsentManager2 settings) {
            this.settings = settings;
            return this;
        }

        public Builder setDeviceInfo(TimestampStore deviceInfo) {
            this.deviceInfo = deviceInfo;
            return this;
        }

        public Builder setBus(EventBus3 eventBus) {
            this.bus = eventBus;
            return this;
        }

        public PrivacyEventTracker build() {
            return new PrivacyEventTracker(this);
        }
    }
}
