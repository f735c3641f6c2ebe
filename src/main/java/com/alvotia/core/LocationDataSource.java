package com.alvotia.core;

public interface LocationDataSource extends Marker2 {

    EventBus3 getCellInfo();

    DeviceInfoProvider getLocaleInfo();

    ServiceBundle getBluetoothInfo();

    Controller getPowerState();

    SystemMetricsSource getDisplayInfo();

    TaskProvider getBatteryInfo();

    Refreshable getMotionState();

    Listener2 getScheduler();

    ExceptionReporter getNetworkInfo();

    SamplerControl getSensorSnapshot();

    SettingsStore getLocationInfo();

    Transmitter getSessionInfo();

    SessionManager getWifiInfo();

    SnapshotProvider<InstallSource> getInstallSourceProvider();

    Lifecycle getOrientationState();

    Refreshable2 getMetricsRefreshable();

    ActivityTracker getNetworkState();

    Callback4 getScreenInfo();

    SessionController getHardwareInfo();

    AddressResolver getProviderInfo();

    Logger getLocationHistory();

    Lifecycle2 getRuntimeInfo();

    CryptoOperations getAppInfo();

    DataSource getSimInfo();

    ThrowingAction getDeviceInfo();

    CryptoOperations getSecondaryCrypto();

    TransmissionCoordinator getTransmissionCoordinator();

    SignalStatus getUsageInfo();

    CompletionListener getCompletionListener();

    WebViewLoader getSettingsState();

    KeyValueStore getSystemState();

    SnapshotProvider3 getQuotaInfo();

    Executable getLocationSignals();

    TimestampStore getAudioState();

    ConsentManager2 getAccountInfo();
}
