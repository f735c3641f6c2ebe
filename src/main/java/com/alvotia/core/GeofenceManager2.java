/*
 * Event-bus component that keeps geofences in a GeofenceStore and relays geofence transitions to
 * registered RuleSet listeners. Requests arrive as DeviceSignalConfig events: flag 1 stores
 * geofences and posts an add request, flag 2 posts a removal request, while LabelledBundle events
 * carry transition intents that are parsed and fanned out. Add and remove requests are
 * EventResult2 objects whose callbacks later report a CountedEntries outcome and keep the store in
 * step. Both incoming listeners act only while active is true, which registerSubscriptions sets
 * from isLocationEnabled.
 */
package com.alvotia.core;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.gms.location.GeofencingEvent;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GeofenceManager2 extends LifecycleComponent {

    private static final String LOG_TAG = LogTags.tagFor(GeofenceManager2.class);

    public GeofenceStore geofenceStore;
    /**
     * RuleSet listeners added by registerListener; a transition reaches those whose value's class
     * name has geofence ids grouped under it in the store.
     */
    public Set<ObservableEventBinding<RuleSet>> pendingListeners;
    /**
     * Set only in registerSubscriptions, so a later change in device location availability is not
     * seen until subscriptions are registered again.
     */
    public boolean active;

    public ObservableEventBinding<LabelledBundle> locationListener;
    public ObservableEventBinding<DeviceSignalConfig> activityListener;

    private final DeviceSignals4 locationFilter;

    public GeofenceManager2(final GeofenceManager2.Builder builder) {
        super(Builder.getEventBus(builder));
        AppContext.setAppContext(GeofenceManager2.Builder.getContext(builder));
        locationFilter = Builder.getLocationFilter(builder);
        geofenceStore = GeofenceStore.getInstance(AppContext.getAppContext(), this);
        // Starts empty; entries are added only by registerListener when location permission is
        // granted.
        pendingListeners = new HashSet<>();

        locationListener =
            new ObservableEventBinding<LabelledBundle>(
                new BaseEventHandler<LabelledBundle>(this) {
                    @Override
                    public void handleEvent(LabelledBundle data) {
                        if (active) {
                            handleIntent(GeofenceManager2.this, data.getLabel(), data.getExtras());
                        }
                    }
                }
            );

        activityListener =
            new ObservableEventBinding<DeviceSignalConfig>(
                new BaseEventHandler<DeviceSignalConfig>(this) {
                    @Override
                    public void handleEvent(DeviceSignalConfig data) {
                        if (active) {
                            // Any flag value other than 1 or 2 is ignored.
                            switch (data.getFlags()) {
                                case 2:
                                    // With a RuleSet binding present, the geofences removed are
                                    // those stored under its class name; without one, the removal
                                    // targets the entries carried by the event.
                                    if (data.getPolicies() != null) {
                                        dispatchPair(GeofenceManager2.this, data.getSignals(), data.getPolicies());
                                    } else {
                                        sendRequest(data.getEntries(), data.getSignals());
                                    }
                                    break;
                                case 1:
                                    registerListener(
                                        GeofenceManager2.this,
                                        data.getEntries(),
                                        data.getSignals(),
                                        data.getPolicies()
                                    );
                                    break;
                            }
                        }
                    }
                }
            );
    }

    public static class Builder {
        private final Context context;

        private final EventBus3 eventBus;
        private DeviceSignals4 locationFilter;

        public Builder(final Context context, final EventBus3 eventBus) {
            this.context = context;
            this.eventBus = eventBus;
        }

        public static DeviceSignals4 getLocationFilter(final GeofenceManager2.Builder builder) {
            return builder.locationFilter;
        }

        public static EventBus3 getEventBus(final GeofenceManager2.Builder builder) {
            return builder.eventBus;
        }

        public static Context getContext(final GeofenceManager2.Builder builder) {
            return builder.context;
        }

        public GeofenceManager2.Builder setLocationFilter(DeviceSignals4 locationFilter) {
            this.locationFilter = locationFilter;
            return this;
        }

        public GeofenceManager2 build() {
            return new GeofenceManager2(this);
        }
    }

    @Override
    public void onReady() {
        // Pending listeners are forgotten and both bus listeners unsubscribed before the base
        // class unregisters its subscriptions.
        pendingListeners.clear();
        eventBus.unsubscribe(LabelledBundle.class, locationListener);
        eventBus.unsubscribe(DeviceSignalConfig.class, activityListener);
        unregisterSubscriptions();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void registerSubscriptions() {
        super.registerSubscriptions();
        eventBus.unsubscribeAll(getComponentName());
        eventBus.subscribe(LabelledBundle.class, locationListener);
        eventBus.subscribe(DeviceSignalConfig.class, activityListener);
        active = isLocationEnabled();
    }

    /**
     * Used when a geofence add cannot proceed or fails: the listener gets SdkError.none() through
     * dispatchIfActive, then the geofences are deleted from the store, undoing the insert made in
     * registerListener.
     */
    private void removeFromStore(Collection<ReadingStats> data, ObservableEventBinding<CountedEntries> listener) {
        if (listener != null) {
            dispatchIfActive(SdkError.none(), Collections.singletonList(listener));
        }
        if (data != null) {
            geofenceStore.removeGeofences(data);
        }
    }

    private void handleTransition(GeofencingEvent event) {
        final Location location = event.getTriggeringLocation();
        // The isMockLocation result, held as isValid, becomes the RuleSet's enabled flag and the
        // RuleConfig's logging flag.
        final boolean isValid = locationFilter.isMockLocation(location);

        // location may be null, in which case the session snapshot stays null.
        LocationSnapshot s = null;
        if (location != null) {
            s = LocationSnapshot.fromLocation(location);
        }

        final List<String> geofenceIds = GeofenceUtils.getGeofenceIds(
            event.getTriggeringGeofences()
        );
        final Set<ObservableEventBinding<RuleSet>> listeners = new HashSet<>();

        Map<String, Collection<String>> byIdsMap = geofenceStore.groupByListenerName(
            geofenceIds
        );
        // Matching is by the class name of each listener's value, the same key registerListener
        // used when inserting geofences; two listeners whose values share a class both receive the
        // event.
        for (ObservableEventBinding<RuleSet> l : pendingListeners) {
            String listenerName = l.getValue().getClass().getName();
            if (byIdsMap.get(listenerName) != null) {
                listeners.add(l);
            }
        }

        RuleSet e = new RuleSet.RuleSetBuilder()
            .setSession(s)
            .setType(event.getGeofenceTransition())
            .setRules(geofenceStore.getByGeofenceIds(geofenceIds))
            .setEnabled(isValid)
            .build();

        // A stale location also posts a RuleConfig with enabled false, and it goes out before the
        // RuleSet reaches the matched listeners.
        if (locationFilter.isLocationStale(location)) {
            postIfActive(
                new RuleConfig.RuleConfigBuilder()
                    .withRules(s)
                    .withEnabled(false)
                    .withLogging(isValid)
                    .withStrict(locationFilter.isScreenOn())
                    .build()
            );
        }

        postToSubscribersIfActive(e, listeners);
    }

    /**
     * Needs location permission; without it nothing is stored, the pending listener is not kept,
     * and the outcome goes to removeFromStore. With permission and data, geofences are inserted
     * under the pending listener's class name first and an add request with code 1 is posted; its
     * success reports CountedEntries code 1 and its failure removes them from the store again. The
     * pending listener is kept even when data is null.
     */
    private void registerListener(
        Collection<ReadingStats> data,
        final ObservableEventBinding<CountedEntries> listener,
        @NonNull final ObservableEventBinding<RuleSet> pending
    ) {
        if (hasLocationPermission()) {
            if (data != null) {
                geofenceStore.insertGeofences(data, pending.getValue().getClass().getName());
                final Collection<ReadingStats> withListener = data;
                final ObservableEventBinding<ResultEvent> addListener = new ObservableEventBinding<ResultEvent>(
                    new WeakListener<ResultEvent>(this) {

                        @Override
                        public void handleEvent(ResultEvent result) {
                            addGeofences(GeofenceManager2.this, withListener, listener);
                        }

                        @Override
                        public void handleEvent(com.alvotia.core.SdkError error) {
                            removeGeofences(GeofenceManager2.this, withListener, listener);
                        }
                    });
                postIfActive(new EventResult2(1, withListener, addListener));
            }
            pendingListeners.add(pending);
        } else {
            removeFromStore(data, listener);
        }
    }

    public boolean hasLocationPermission() {
        return PermissionGate.isUsable(AppContext.getAppContext());
    }

    /**
     * Uses PermissionGate's device-level availability check rather than the usability check in
     * hasLocationPermission; only this one feeds active.
     */
    public boolean isLocationEnabled() {
        return PermissionGate.isAvailableOnDevice(AppContext.getAppContext());
    }


    /**
     * Asks for the removal of all stored geofences.
     */
    private void removeStoredGeofences() {
        // A null listener means the outcome of this removal is reported to no one.
        sendRequest(geofenceStore.getAll(), null);
    }

    /**
     * Reports an error to the given listener.
     *
     * @param listener receives the error, may be null
     */
    private void dispatchResult(ObservableEventBinding<CountedEntries> listener) {
        // The value sent is SdkError.none(); a null listener gets nothing.
        if (listener != null) {
            dispatchIfActive(SdkError.none(), Collections.singletonList(listener));
        }
    }



    /**
     * Looks up the geofences stored under the class name of the pending listener's value and posts
     * a removal request for them, with listener receiving the outcome.
     */
    private void dispatchTo(ObservableEventBinding<CountedEntries> listener, ObservableEventBinding<RuleSet> pendingListener) {
        Class<?> listenerClass = pendingListener.getValue().getClass();
        final Collection<ReadingStats> policies = geofenceStore.getByListenerName(
            listenerClass.getName()
        );

        postIfActive(buildRequest(policies, listener));
    }

    @Override
    public void onPause() {
        // Each pause requests removal of every stored geofence; entries leave the store only if
        // that removal succeeds, through sendRemove.
        removeStoredGeofences();
    }


    /**
     * Rebuilds the geofencing event carried by an action and its extras.
     *
     * @param action intent action
     * @param snapshot intent extras
     * @return the geofencing event
     */
    public GeofencingEvent parseIntent(@NonNull String action, Bundle snapshot) {
        // Wraps action and extras in a new Intent because GeofenceManager.parseEvent takes an
        // Intent.
        Intent intent = new Intent(action);
        intent.putExtras(snapshot);
        return GeofenceManager.parseEvent(intent);
    }

    /**
     * Handles a geofence transition intent.
     *
     * @param action intent action
     * @param snapshot intent extras
     */
    private void onGeofenceIntent(String action, Bundle snapshot) {
        // Only the action matching opaqueTokenA() is handled; other actions, and events reporting
        // an error, are dropped without notice.
        if (SdkIdentifiers.OpaqueTokens.opaqueTokenA().equals(action)) {
            GeofencingEvent event = parseIntent(action, snapshot);
            if (!event.hasError()) {
                handleTransition(event);
            }
        }
    }

    /**
     * No store change here, since the geofences were inserted before the add request was posted;
     * code 1 marks the add outcome.
     */
    private void sendAdd(Collection<ReadingStats> data, ObservableEventBinding<CountedEntries> listener) {
        if (listener != null) {
            postToSubscribersIfActive(
                new CountedEntries(1, data),
                Collections.singletonList(listener)
            );
        }
    }

    private void sendRemove(
        Collection<ReadingStats> data,
        ObservableEventBinding<CountedEntries> listener
    ) {
        if (listener != null) {
            postToSubscribersIfActive(
                new CountedEntries(2, data),
                Collections.singletonList(listener)
            );
        }
        // Store removal runs only on the removal request's success path, so a failed removal
        // leaves the entries stored.
        if (data != null) {
            geofenceStore.removeGeofences(data);
        }
    }

    private EventResult2 buildRequest(
        final Collection<ReadingStats> data,
        final ObservableEventBinding<CountedEntries> listener
    ) {

        // Success reports CountedEntries code 2 and deletes the entries from the store; failure
        // sends SdkError.none() to listener and leaves the store unchanged.
        ObservableEventBinding<ResultEvent> removeListener = new ObservableEventBinding<ResultEvent>(
            new WeakListener<ResultEvent>(this) {

                @Override
                public void handleEvent(ResultEvent event) {
                    sendRemove(GeofenceManager2.this, data, listener);
                }

                @Override
                public void handleEvent(com.alvotia.core.SdkError error) {
                    dispatchRequest(GeofenceManager2.this, listener);
                }
            }
        );
        // Code 2 marks a removal request, as 1 marks an add in registerListener.
        return new EventResult2(
            2,
            data,
            removeListener
        );
    }

    /**
     * Posts a removal request for the given geofences.
     *
     * @param data geofences to remove
     * @param listener receives the outcome, may be null
     */
    public void sendRequest(
        Collection<ReadingStats> data,
        ObservableEventBinding<CountedEntries> listener
    ) {
        postIfActive(buildRequest(data, listener));
    }

    /**
     * The static forwarders below let the anonymous handlers reach private instance methods by
     * passing the manager explicitly.
     */
    public static void sendRemove(
        GeofenceManager2 object,
        Collection<ReadingStats> data,
        ObservableEventBinding<CountedEntries> listener
    ) {
        object.sendRemove(data, listener);
    }

    public static void dispatchRequest(
        GeofenceManager2 object,
        ObservableEventBinding<CountedEntries> listener
    ) {
        object.dispatchResult(listener);
    }

    public static void dispatchPair(
        GeofenceManager2 object,
        ObservableEventBinding<CountedEntries> listener,
        ObservableEventBinding<RuleSet> listReq
    ) {
        object.dispatchTo(listener, listReq);
    }

    public static void removeGeofences(
        GeofenceManager2 object,
        Collection<ReadingStats> data,
        ObservableEventBinding<CountedEntries> listener
    ) {
        object.removeFromStore(data, listener);
    }

    public static void addGeofences(
        GeofenceManager2 object,
        Collection<ReadingStats> data,
        ObservableEventBinding<CountedEntries> listener
    ) {
        object.sendAdd(data, listener);
    }

    public static void handleIntent(GeofenceManager2 object, String action, Bundle snapshot) {
        object.onGeofenceIntent(action, snapshot);
    }

    public static void registerListener(
        GeofenceManager2 object,
        Collection<ReadingStats> data,
        ObservableEventBinding<CountedEntries> listener,
        ObservableEventBinding<RuleSet> pending
    ) {
        object.registerListener(data, listener, pending);
    }
}
