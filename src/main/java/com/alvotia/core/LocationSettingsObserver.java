/*
 * Keeps a boolean flag in a FlagStore in step with ErrorSummary events. Unless
 * getResult().getOrFalse() already reports true, a summary whose counts-by-key include
 * EncodedKeys2.KEY_19 sets the flag true, and one whose counts-by-name include it sets the flag
 * false. Once the flag reads true, this class never changes it. cancel removes the subscription
 * from the event bus.
 */
package com.alvotia.core;

import java.util.Set;

public class LocationSettingsObserver implements TaskProvider {
    private static final String TAG = "";

    private final EventBus3       eventBus;
    private final FlagStore flagSink;
    /**
     * The constructor creates this subscription but does not register it; cancel is what removes
     * it from the bus.
     */
    public final EventSubscription<ErrorSummary>  subscriber;

    public LocationSettingsObserver(EventBus3 eventBus, FlagStore flagSink) {
        this.eventBus = eventBus;
        this.flagSink = flagSink;

        subscriber = new EventSubscription<>(SdkModules.sdkModule, TAG, new ResultCallback<ErrorSummary>() {
            @Override public void onResult(ErrorSummary summary) {
                handleUpdate(summary);
            }
        });
    }

    private void handleUpdate(ErrorSummary result) {
        if (!getResult().getOrFalse()) {
            Set<String> countsByKeyKeys = result.getCountsByKey().keySet();
            Set<String> countsByNameKeys = result.getCountsByName().keySet();

            // The key counts are checked first, so if both sets contain KEY_19 the flag becomes
            // true.
            if (countsByKeyKeys.contains(EncodedKeys2.KEY_19)) {
                flagSink.setFlag(true);
            } else if (countsByNameKeys.contains(EncodedKeys2.KEY_19)) {
                flagSink.setFlag(false);
            }
        }
    }

    @Override
    public OptionalBoolean getResult() {
        return new OptionalBoolean(flagSink.getFlag());
    }

    @Override
    public void cancel() {
        eventBus.unsubscribe(ErrorSummary.class, subscriber);
    }
}
