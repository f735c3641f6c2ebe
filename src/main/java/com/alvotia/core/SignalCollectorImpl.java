package com.alvotia.core;

/**
 * Describes the host app: its target SDK, the days since it was first installed, the package
 * source it was installed from and whether it is debuggable.
 */
public class SignalCollectorImpl implements ContextProvider {
    private static final double MILLIS_PER_DAY = 24 * 60 * 60 * 1000.0;

    private final AppEnvironment deviceInfo;
    private final SnapshotProvider<InstallSource> attestationSource;
    private final SettingsStore settings;
    private final AppInfoStore storage;

    private SignalCollectorImpl(Builder builder) {
        this.deviceInfo = builder.deviceInfo;
        this.attestationSource = builder.attestationSource;
        this.settings = builder.settings;
        this.storage = builder.storage;
    }

    @Override
    public AppInfoSnapshot provide() {
        Long firstInstall = deviceInfo.getFirstInstallTime();
        Double daysInstalled = firstInstall != null
                ? (System.currentTimeMillis() - firstInstall) / MILLIS_PER_DAY : null;
        InstallSource source = attestationSource != null ? attestationSource.getSnapshot() : null;
        return new AppInfoSnapshot(
                deviceInfo.getTargetSdkVersion(),
                daysInstalled,
                source != null ? source.getPackageSource() : null,
                deviceInfo.isDebuggable());
    }

    public static class Builder {
        private AppEnvironment deviceInfo;
        private SnapshotProvider<InstallSource> attestationSource;
        private SettingsStore settings;
        private AppInfoStore storage;

        public Builder setDeviceInfo(AppEnvironment deviceInfo) {
            this.deviceInfo = deviceInfo;
            return this;
        }

        public Builder setAttestationSource(SnapshotProvider<InstallSource> attestationSource) {
            this.attestationSource = attestationSource;
            return this;
        }

        public Builder setSettings(SettingsStore settings) {
            this.settings = settings;
            return this;
        }

        public Builder setStorage(AppInfoStore storage) {
            this.storage = storage;
            return this;
        }

        public SignalCollectorImpl build() {
            DeviceSupport.requireNonNull(deviceInfo);
            return new SignalCollectorImpl(this);
        }
    }
}
