/*
 * Turns changes in DeviceSignals4.isBackground() into Listener.onConsent calls. Nothing happens
 * until execute registers the subscriber for StringValue events on the EventBus3. After that, each
 * event schedules checkChange 500 ms later on the scheduler named NAME. checkChange stores any
 * change in LocationPermissionStore and passes the listener a Runnable that publishes a
 * ConnectivityEvent. The constructor also sets the process-wide AppContext.
 */
package com.alvotia.core;

import android.content.Context;

import java.util.concurrent.TimeUnit;

public class ServiceRegistrar implements Task2 {
    public static final String NAME = ServiceRegistrar.class.getName();
    private static final String TAG = LogTags.tagFor(ServiceRegistrar.class);
    private final LocationPermissionStore preferences;
    private final EventBus3 registry;
    private final Listener listener;
    /**
     * The field is public and not final, so it can be replaced before execute registers it.
     */
    public EventSubscription<StringValue> subscriber;
    private final DeviceSignals4 store;

    private ServiceRegistrar(Builder builder) {
        AppContext.setAppContext(Builder.getContext(builder));
        this.registry = Builder.getRegistry(builder);
        this.store = Builder.getStore(builder);
        this.listener = Builder.getListener(builder);
        this.preferences = Builder.getPreferences(builder);
        this.subscriber = new EventSubscription<>(ErrorSeverity.DEFAULT, NAME, new ResultCallback<StringValue>() {
            @Override
            public void onResult(StringValue stringValue) {
                // Re-checks the state shortly after each event.
                ServiceRegistrar.registryOf(ServiceRegistrar.this).getScheduler(ServiceRegistrar.NAME).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ServiceRegistrar.runCheckChange(ServiceRegistrar.this);
                    }
                }, 500L, TimeUnit.MILLISECONDS);
            }
        });
    }

    /**
     * These static bridges let the anonymous classes reach the private checkChange and the
     * registry.
     */
    public static void runCheckChange(ServiceRegistrar serviceRegistrar) {
        serviceRegistrar.checkChange();
    }

    public static EventBus3 registryOf(ServiceRegistrar serviceRegistrar) {
        return serviceRegistrar.registry;
    }

    private void checkChange() {
        Boolean permission = this.preferences.getPermission();
        Boolean isBackground = this.store.isBackground();
        // isBackground must not be null, because equals is called on it. A null stored permission
        // never equals it, so a check with no stored value always fires.
        if (!isBackground.equals(permission)) {
            final ConnectivityEvent connectivityEvent = new ConnectivityEvent(isBackground);
            // The value is saved before the listener is called, so a later check that sees the
            // same state finds it equal and fires no second callback. Example: stored true and
            // current false stores false and calls onConsent(false, ...).
            this.preferences.setPermission(isBackground.booleanValue());
            this.listener.onConsent(isBackground.booleanValue(), new Runnable() {
                @Override
                public void run() {
                    // The event carries the new state and reaches the bus only if the listener
                    // runs this Runnable.
                    ServiceRegistrar.registryOf(ServiceRegistrar.this).publish(connectivityEvent);
                }
            });
        }
    }

    @Override
    public void execute() {
        this.registry.register(StringValue.class, this.subscriber);
    }

    /**
     * None of the five dependencies is checked. The context is used in the constructor, the
     * registry in execute, and the store, preferences and listener in checkChange.
     */
    public static class Builder {
        private Context context;
        private Listener listener;
        private EventBus3 registry;
        private LocationPermissionStore preferences;
        private DeviceSignals4 store;

        public static DeviceSignals4 getStore(Builder builder) {
            return builder.store;
        }

        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static Listener getListener(Builder builder) {
            return builder.listener;
        }

        public static EventBus3 getRegistry(Builder builder) {
            return builder.registry;
        }

        public static LocationPermissionStore getPreferences(Builder builder) {
            return builder.preferences;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setPreferences(LocationPermissionStore locationPermissionStore) {
            this.preferences = locationPermissionStore;
            return this;
        }

        public Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setStore(DeviceSignals4 deviceSignals4) {
            this.store = deviceSignals4;
            return this;
        }

        public Builder setRegistry(EventBus3 eventBus3) {
            this.registry = eventBus3;
            return this;
        }

        public ServiceRegistrar build() {
            return new ServiceRegistrar(this);
        }
    }
}
