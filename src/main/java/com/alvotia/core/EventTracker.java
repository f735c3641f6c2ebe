/*
 * Subscribes to five event types on an event bus and turns them into scan requests and session
 * events, which go out through postIfActive. Most handlers first check a gate made of a settings
 * flag, a remote check and a background check. When the gate is closed, or connectivity is lost,
 * onPause posts one request covering both configured type sets. When it is open, the latest
 * buffered sample goes to handleLocation, which posts a type-2 and a type-1 request whose type
 * sets depend on the sample's movement state. Builder supplies the collaborators;
 * registerSubscriptions adds the handlers and onReady removes them.
 */
package com.alvotia.core;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.HashSet;
import java.util.Set;

public class EventTracker extends LifecycleComponent {

    private static final String LOG_TAG = LogTags.tagFor(EventTracker.class);
    private static final boolean VERBOSE = true;
    private static final boolean DEBUG_ENABLED = true;

    private final SettingsStore settings;
    private final DeviceSignals4 permissionChecker;
    private final ConsentManager2 networkMonitor;
    private final SessionBuffer locationSource;
    private final TimestampStore storage;

    /**
     * Last applied config; it starts from stored settings, and within this class only setState
     * replaces it, and only with an unequal value.
     */
    public SyncConfig state2;

    /**
     * Each handler is kept in a field so that registerSubscriptions and onReady subscribe and
     * unsubscribe the same instance.
     */
    public ObservableEventBinding<WindowCheck> locationHandler;
    public ObservableEventBinding<NoOpMarkerB> statusHandler;
    public ObservableEventBinding<SettingsSnapshot> activityHandler;
    public ObservableEventBinding<BooleanEvent> stateChangeHandler;
    public ObservableEventBinding<ConnectivityEvent> connectionHandler;

    private EventTracker(Builder builder) {
        super(Builder.getConfig(builder));
        AppContext.setAppContext(Builder.getContext(builder));
        storage = Builder.getStorage(builder);
        networkMonitor = Builder.getNetworkMonitor(builder);
        locationSource = Builder.getLocationSource(builder);
        permissionChecker = Builder.getPermissionChecker(builder);
        settings = Builder.getSettings(builder);
        // loadState reads settings, so it must run after the settings field is assigned; a builder
        // without settings leaves that field null.
        state2 = loadState();
        locationHandler = new ObservableEventBinding<>(new BaseEventHandler<WindowCheck>(this) {
            @Override
            public void handleEvent(WindowCheck zk) {
                // Window events act only while the gate is open, and their base sample is then
                // classified by handleLocation.
                if (isTrackingAllowed()) applyLocation(zk.getBase());;
            }
        });
        statusHandler = new ObservableEventBinding<>(new BaseEventHandler<NoOpMarkerB>(this) {
            @Override
            public void handleEvent(NoOpMarkerB vd) {
                // The marker is cast to ResultHolder, the class this handler is subscribed under;
                // the wrapped config goes through setState, so an equal config causes no work.
                applyState(((ResultHolder) vd).getWrapped());
            }
        });
        activityHandler = new ObservableEventBinding<>(new BaseEventHandler<SettingsSnapshot>(this) {
            @Override
            public void handleEvent(SettingsSnapshot u1) {
                if (isTrackingAllowed()) {
                    // Posts an activity_transition event whose priority is the snapshot's limit
                    // and whose timestamp comes from storage.
                    SessionEvent event = new SessionEvent.Builder()
                            .setLabel("activity_transition")
                            .setPriority(u1.getLimit())
                            .setTimestampMillis(storage.getTimestamp())
                            .build();
                    applyEvent(event);
                }
            }
        });
        stateChangeHandler = new ObservableEventBinding<>(new BaseEventHandler<BooleanEvent>(this) {
            // The boolean value is ignored; any state-change event simply re-runs refresh.
            @Override public void handleEvent(BooleanEvent b) { refresh(); }
        });
        connectionHandler = new ObservableEventBinding<>(new BaseEventHandler<ConnectivityEvent>(this) {
            // Pauses when the gate is closed or the device is disconnected; a connected event with
            // the gate open does nothing.
            @Override public void handleEvent(ConnectivityEvent jd) { if (!isTrackingAllowed() || !jd.isConnected()) onPause(); }
        });
    }

    private void applyState(SyncConfig state) { setState(state); }
    private void applyLocation(LocationSample location) { handleLocation(location); }
    private void applyEvent(Signal signal) { postIfActive(signal); }

    private boolean hasPermission() { 
        return permissionChecker.isBackground(); 
    }

    /**
     * The settings flag defaults to true when absent, all three checks must pass, and evaluation
     * stops at the first false one.
     */
    private boolean isTrackingAllowed() { 
        return settings.getBoolean(EncodedStrings5.encodedString143, true) 
               && networkMonitor.isRemote() 
               && hasPermission(); 
    }
    
    /**
     * A changed config is stored before the gate is checked, so it is kept even when the tracker
     * pauses instead of sending requests.
     */
    private void setState(SyncConfig state) {
        if (!state2.equals(state)) {
            state2 = state;
            if (isTrackingAllowed()) {
                // A null payload from the buffer means nothing is posted even though the gate
                // passed.
                WindowCheck zk = locationSource.getPayload();
                if (zk != null) handleLocation(zk.getBase());
                
            } else onPause();
        }
    }

    /**
     * A second settings flag, also defaulting to true, can switch classification off. Transit or
     * unknown samples send type 2 with the default set and type 1 with the full set; stationary
     * samples swap the two sets; a sample in none of these states posts nothing.
     */
    private void handleLocation(@NonNull LocationSample location) {
        if (!settings.getBoolean(EncodedStrings5.encodedString157, true)) return;
        if (location.isTransit() || location.isUnknown()) {
            sendRequest(2, settings.getObjectSet(EncodedStrings5.encodedString158, SyncConfig.DEFAULT_TYPES));
            sendRequest(1, settings.getObjectSet(EncodedStrings5.encodedString159, SyncConfig.ALL_TYPES));
        } else if (location.isStationary()) {
            sendRequest(2, settings.getObjectSet(EncodedStrings5.encodedString159, SyncConfig.ALL_TYPES));
            sendRequest(1, settings.getObjectSet(EncodedStrings5.encodedString158, SyncConfig.DEFAULT_TYPES));
        }
    }

    /**
     * Every request gets activityHandler as its callback, the same handler that builds
     * activity_transition events.
     */
    private void sendRequest(int type, Set<Dimensions> set) {
        ScanRequest request = new ScanRequest.Builder(type)
                .withItems(set)
                .withCallback(activityHandler)
                .build();
        postIfActive(request);
    }

    /**
     * Same gate logic as setState, but with no config comparison, so it runs on every call.
     */
    private void refresh() {
        if (isTrackingAllowed()) {
            WindowCheck zk = locationSource.getPayload();
            if (zk != null) handleLocation(zk.getBase());
            
        } else onPause();
    }

    @NonNull
    private SyncConfig loadState() {
        SyncConfig state = SettingsState.buildFrom(settings);
        // Falling back to a new SyncConfig keeps state2 non-null after construction, which
        // setState's equals call relies on.
        return state != null ? state : new SyncConfig();
    }

    private void requestAllSettings() {
        // Copies the default set into a new HashSet before adding the full set, so duplicates
        // collapse and neither stored set is modified; for example {A,B} and {B,C} give {A,B,C},
        // sent as one type-2 request.
        Set<Dimensions> types = new HashSet<>(settings.getObjectSet(EncodedStrings5.encodedString158, SyncConfig.DEFAULT_TYPES));
        types.addAll(settings.getObjectSet(EncodedStrings5.encodedString159, SyncConfig.ALL_TYPES));
        sendRequest(2, types);
    }

    @Override
    public void onStart() {
        // Only handles the closed-gate case; an open gate posts nothing until an event arrives.
        if (!isTrackingAllowed()) onPause();
    }

    @Override
    public void onReady() {
        // Removes the five handlers under the same classes used in registerSubscriptions, then
        // lets the superclass drop its own subscriptions.
        EventBus2.unsubscribe(ResultHolder.class, statusHandler);
        EventBus2.unsubscribe(WindowCheck.class, locationHandler);
        EventBus2.unsubscribe(SettingsSnapshot.class, activityHandler);
        EventBus2.unsubscribe(BooleanEvent.class, stateChangeHandler);
        EventBus2.unsubscribe(ConnectivityEvent.class, connectionHandler);
        unregisterSubscriptions();
    }

    @Override
    public void registerSubscriptions() {
        // The superclass registers its own subscriptions first, then the five handlers are added.
        super.registerSubscriptions();
        EventBus2.subscribe(ResultHolder.class, statusHandler);
        EventBus2.subscribe(WindowCheck.class, locationHandler);
        EventBus2.subscribe(SettingsSnapshot.class, activityHandler);
        EventBus2.subscribe(BooleanEvent.class, stateChangeHandler);
        EventBus2.subscribe(ConnectivityEvent.class, connectionHandler);
    }

    @Override
    public void onPause() { requestAllSettings(); }

    /**
     * Context and bus config are required by the constructor; the other five collaborators come
     * from optional setters and stay null in the tracker if skipped.
     */
    public static class Builder {
        private final Context context;
        private final EventBus3 config;
        private TimestampStore storage;
        private ConsentManager2 networkMonitor;
        private SessionBuffer locationSource;
        private SettingsStore settings;
        private DeviceSignals4 permissionChecker;

        public Builder(Context context, EventBus3 config) {
            this.context = context;
            this.config = config;
        }

        private static TimestampStore getStorage(Builder builder) { return builder.storage; }
        private static EventBus3 getConfig(Builder builder) { return builder.config; }
        private static ConsentManager2 getNetworkMonitor(Builder builder) { return builder.networkMonitor; }
        private static DeviceSignals4 getPermissionChecker(Builder builder) { return builder.permissionChecker; }
        private static Context getContext(Builder builder) { return builder.context; }
        private static SettingsStore getSettings(Builder builder) { return builder.settings; }
        private static SessionBuffer getLocationSource(Builder builder) { return builder.locationSource; }

        public Builder setStorage(TimestampStore storage) { this.storage = storage; return this; }
        public Builder setLocationSource(SessionBuffer locationSource) { this.locationSource = locationSource; return this; }
        public Builder setNetworkMonitor(ConsentManager2 networkMonitor) { this.networkMonitor = networkMonitor; return this; }
        public Builder setSettings(SettingsStore settings) { this.settings = settings; return this; }
        public Builder setPermissionChecker(DeviceSignals4 permissionChecker) { this.permissionChecker = permissionChecker; return this; }

        /**
         * Handing the builder itself to the private constructor lets it read every field through
         * the static readers above.
         */
        public EventTracker build() { return new EventTracker(this); }
    }

}
