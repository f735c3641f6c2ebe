package com.alvotia.core;

public interface SessionComponents extends Marker2 {
    LocationListener2 getLocationListener();
    LocationEvaluator getLocationEvaluator();
    LocationService3 getLocationService();
    AddressEventListener getAddressEventListener();
    ServiceBundle getServiceBundle();
    Observer getObserver();
    TimeAnchorListener getTimeAnchorListener();
    Task2 getTask();
    Task4 getAuxiliaryTask();
    Executable getExecutable();
    SnapshotProvider2 getSnapshotProvider();
    LifecycleCallbacks getLifecycleCallbacks();
    Startable getStartable();
    ScanController getScanController();
    SessionBuffer getSessionBuffer();
    RequestClient getRequestClient();
    ResultCallback3 getResultCallback();
    ResultCallback4 getOtherResultCallback();
    ProgressListener getProgressListener();
    ToggleState getToggleState();
    SimpleAction getSimpleAction();
    LifecycleListener getLifecycleListener();
    Listener getListener();
    DeviceSignals getDeviceSignals();
    FeatureGate getFeatureGate();
    DeviceSignals4 getExtendedDeviceSignals();
}
