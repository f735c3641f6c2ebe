package com.alvotia.core;

public interface LocationDataSource extends Marker2 {

    EventBus3 getCellInfo();

    SensorData getLocaleInfo();

    ServiceBundle getBluetoothInfo();

    SessionProvider getSensorInfo();

    Controller getPowerState();

    SignalStatus getDisplayInfo();

    TaskProvider getBatteryInfo();

    Refreshable getMotionState();

    Listener2 getPermissionState();

    ExceptionReporter getNetworkInfo();

    SamplerControl getSensorSnapshot();

    SettingsStore getLocationInfo();

    Transmitter getSessionInfo();

    SessionManager getWifiInfo();

    SystemMetricsSource getTimeInfo();

    ConsentManager2 getOrientationState();

    Refreshable2 getStorageInfo();

    ActivityTracker getNetworkState();

    Task3 getCarrierInfo();

    SessionController getHardwareInfo();

    AddressResolver getProviderInfo();

    Logger getLocationHistory();

    Lifecycle2 getRuntimeInfo();

    ConsentManager getAppInfo();

    DataSource getSimInfo();

    ThrowingAction getDeviceInfo();

    CryptoOperations getUiState();

    SnapshotProvider getStatusSnapshot();

    CompletionCallback getUsageInfo();

    SettingsState getSettingsState();

    KeyValueStore getSystemState();

    SnapshotProvider3 getQuotaInfo();

    Executable getLocationSignals();

    TimestampStore getAudioState();

    CryptoOperations getAccountInfo();
}
