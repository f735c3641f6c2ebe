/*
 * Answers a request for an authentication location. onResult asks the progress listener for a
 * record under "auth", then publishes a SearchFilter on the event bus, built from the best point
 * it can find. A record carrying a signature window supplies that point; otherwise the last
 * network-provider fix is used. If neither exists, nothing is published and the callback is
 * started instead of stopped. Every filter also carries the evaluator's elapsed time and the
 * current session's brand and timestamp. The Builder checks all five collaborators before it
 * constructs the object.
 */
package com.alvotia.core;

import android.location.Location;
import android.location.LocationManager;

public class LocationAuthenticator implements ResultCallback3 {
    private final EventBus3 eventBus;
    /**
     * Read again on every filter build, so each published filter uses the session current at that
     * moment.
     */
    private final DeviceInfoProvider sessionProvider;
    /**
     * Used here only for the elapsed-milliseconds value placed in each filter.
     */
    private final LocationEvaluator locationEvaluator;
    private final ProgressListener progressListener;
    private final LocationService3 locationService;

    private LocationAuthenticator(Builder builder) {
        eventBus = Builder.getEventBus(builder);
        sessionProvider = Builder.getSessionProvider(builder);
        locationEvaluator = Builder.getLocationEvaluator(builder);
        progressListener = Builder.getProgressListener(builder);
        locationService = Builder.getLocationService(builder);
    }

    @Override
    public void onResult(final String address, final String model, final Startable2 callback) {
        // Each path through the callback below ends in exactly one of two ways: a publish followed
        // by callback.stop(), or callback.start() when no point exists.
        progressListener.onUpdate("auth", new Callback3() {
            @Override
            public void onEvent(LocalizationRecord record) {
                DeviceIdentity identity = record.getRef();

                // All three checks must pass before the window is read. A record without a ref, a
                // ref without a signature, or a signature without a window falls through to
                // onReset instead of dereferencing null.
                if (record.hasRef() && identity.getSignature() != null
                        && identity.getSignature().getWindow() != null) {
                    SessionConfig signature = identity.getSignature();

                    // The mock flag is taken from the signature's enabled state, not from the
                    // window.
                    GeoPoint location = new GeoPoint.Builder()
                            .setLatitude(signature.getWindow().getLatitude())
                            .setLongitude(signature.getWindow().getLongitude())
                            .setMock(signature.isEnabled())
                            .build();
                    eventBus.publish(buildFilter(location, address, model));
                    callback.stop();
                } else {
                    // Falling back calls the same onReset the listener can invoke, so both cases
                    // share the network-location path.
                    onReset();
                }
            }

            @Override
            public void onReset() {
                // Only the network provider's cached fix is consulted; no new location is
                // requested here.
                Location location = locationService
                    .getLastLocation(LocationManager.NETWORK_PROVIDER);
                boolean mock;

                if (location != null) {
                    GeoPoint.Builder builder = new GeoPoint.Builder()
                            .setLatitude(location.getLatitude())
                            .setLongitude(location.getLongitude());
                    // How a mock fix is detected depends on the platform level. Android 12 and
                    // later use Location.isMock. Where DeviceSupport.supportsCellScan holds,
                    // isFromMockProvider is used. Otherwise setMock is never called, and the
                    // builder keeps its default.
                    if (DeviceSupport.isAndroid12OrLater()) {
                        mock = location.isMock();
                        builder.setMock(mock);
                    } else if (DeviceSupport.supportsCellScan()) {
                        mock = location.isFromMockProvider();
                        builder.setMock(mock);
                    }

                    GeoPoint authLocation = builder.build();
                    eventBus.publish(buildFilter(authLocation, address, model));
                    callback.stop();
                } else {
                    // With no cached fix, nothing is published and the callback is started rather
                    // than stopped.
                    callback.start();
                }
            }
        }, Long.MAX_VALUE);
    }

    /**
     * Collects the five collaborators. The static getters let the private constructor read them,
     * and build checks each one with DeviceSupport.requireNonNull before constructing.
     */
    public static class Builder {
        private EventBus3 eventBus;
        private DeviceInfoProvider sessionProvider;
        private LocationEvaluator locationEvaluator;
        private ProgressListener progressListener;
        private LocationService3 locationService;

        public static LocationEvaluator getLocationEvaluator(Builder builder) {
            return builder.locationEvaluator;
        }

        public static EventBus3 getEventBus(Builder builder) {
            return builder.eventBus;
        }

        public static ProgressListener getProgressListener(Builder builder) {
            return builder.progressListener;
        }

        public static DeviceInfoProvider getSessionProvider(Builder builder) {
            return builder.sessionProvider;
        }

        public static LocationService3 getLocationService(Builder builder) {
            return builder.locationService;
        }

        public Builder setProgressListener(ProgressListener progressListener) {
            this.progressListener = progressListener;
            return this;
        }

        public Builder setLocationEvaluator(LocationEvaluator locationEvaluator) {
            this.locationEvaluator = locationEvaluator;
            return this;
        }

        public Builder setSessionProvider(DeviceInfoProvider sessionProvider) {
            this.sessionProvider = sessionProvider;
            return this;
        }

        public Builder setLocationService(LocationService3 locationService) {
            this.locationService = locationService;
            return this;
        }

        public Builder setEventBus(EventBus3 eventBus) {
            this.eventBus = eventBus;
            return this;
        }

        /**
         * These four setters are aliases that forward to the setters above; for example,
         * setHttpClient sets the location evaluator and setDeviceStorage sets the location
         * service.
         */
        public Builder setDeviceInfo(DeviceInfoProvider deviceInfo) { return setSessionProvider(deviceInfo); }

        public Builder setHttpClient(LocationEvaluator locationEvaluator) { return setLocationEvaluator(locationEvaluator); }

        public Builder setNetworkMonitor(ProgressListener progressListener) { return setProgressListener(progressListener); }

        public Builder setDeviceStorage(LocationService3 locationService) { return setLocationService(locationService); }

        public LocationAuthenticator build() {
            DeviceSupport.requireNonNull(eventBus);
            DeviceSupport.requireNonNull(sessionProvider);
            DeviceSupport.requireNonNull(locationEvaluator);
            DeviceSupport.requireNonNull(progressListener);
            DeviceSupport.requireNonNull(locationService);
            return new LocationAuthenticator(this);
        }
    }

    /**
     * Combines the given point, address and model with the evaluator's elapsed milliseconds and
     * the session's brand and timestamp. The elapsed time goes into setDeviceName and the brand
     * into setModel, while the model argument goes into withModel.
     */
    private SearchFilter buildFilter(GeoPoint authLocation, String address, String model) {
        DeviceReport info = sessionProvider.getSession();

        return new SearchFilter
            .Builder()
            .setDeviceName(locationEvaluator.getElapsedMillis())
            .setModel(info.getBrand())
            .setStartTime(info.getTimestamp())
            .setLocation(authLocation)
            .withAddress(address)
            .withModel(model)
            .build();
    }

}
