package com.alvotia.core;

import java.util.List;

/**
 * Gathers one device snapshot per fetch from the injected sources, each gated by a flag from the
 * caller. Every source is used without a null check, so a gated source may be left unset only if
 * its flag is never true, and the six ungated sources must always be set.
 */
public class SignalCollector implements CallbackSink {

	private final ContextProvider appInfo;
	private final ResultProvider sensorData;
	private final Describable2 batteryInfo;
	private final IdentityProvider networkInfo;
	private final Provider2 locationInfo;
	private final ItemSource contactsInfo;
	private final TimestampSource clockInfo;
	private final ValueSupplier bluetoothInfo;
	private final ResultProvider2 audioInfo;
	private final Toggle displayInfo;
	private final SourceProvider storageInfo;
	private final SessionProvider memoryInfo;
	private final KeyVersionProvider cpuInfo;
	private final Named sensorInfo;
	private final SnapshotProvider2 telephonyInfo;
	private final SessionListener permissionInfo;
	private final Provider cellInfo;
	private final ModuleProvider wifiInfo;
	private final AppEnvironment appEnvironment;
	private final PackageScanner2 installedApps;
	private final TimeAnchorListener timeInfo;
	private final ValueProvider identityInfo;
	private final ExceptionReporter idInfo;

	/**
	 * Fields are copied once from the builder through its static getters; later builder changes do
	 * not reach a built collector.
	 */
	private SignalCollector(Builder builder) {
		this.appInfo = Builder.getAppInfo(builder);
		this.sensorData = Builder.getSensorData(builder);
		this.batteryInfo = Builder.getBatteryInfo(builder);
		this.networkInfo = Builder.getNetworkInfo(builder);
		this.locationInfo = Builder.getLocationInfo(builder);
		this.contactsInfo = Builder.getContactsInfo(builder);
		this.clockInfo = Builder.getClockInfo(builder);
		this.bluetoothInfo = Builder.getBluetoothInfo(builder);
		this.audioInfo = Builder.getAudioInfo(builder);
		this.displayInfo = Builder.getDisplayInfo(builder);
		this.storageInfo = Builder.getStorageInfo(builder);
		this.memoryInfo = Builder.getMemoryInfo(builder);
		this.cpuInfo = Builder.getCpuInfo(builder);
		this.sensorInfo = Builder.getSensorInfo(builder);
		this.telephonyInfo = Builder.getTelephonyInfo(builder);
		this.permissionInfo = Builder.getPermissionInfo(builder);
		this.cellInfo = Builder.getCellInfo(builder);
		this.wifiInfo = Builder.getWifiInfo(builder);
		this.appEnvironment = Builder.getAppEnvironment(builder);
		this.installedApps = Builder.getInstalledApps(builder);
		this.timeInfo = Builder.getTimeInfo(builder);
		this.identityInfo = Builder.getIdentityInfo(builder);
		this.idInfo = Builder.getIdInfo(builder);
	}

	@Override
	public DeviceInfoSnapshot fetch(FeatureFlags2 flags) {
		// Each flag guards the source on its own line, and the pairing is positional, not by name:
		// for example the sensors flag gates the network source, and the battery flag gates the
		// bluetooth source. A disabled flag leaves that value null in the snapshot.
		AppInfoSnapshot appInfo = flags.getCollectionEnabled() ? this.appInfo.provide() : null;
		List<AttestationRecord> wifi = null;
		ErrorInfo sensorReading = flags.getLocationEnabled() ? this.sensorData.getResult() : null;
		EventPayload4 battery = flags.getSensorsEnabled() ? this.networkInfo.getType() : null;
		TimeRange connection = flags.getBatteryEnabled() ? this.bluetoothInfo.provide() : null;
		StringPair4 roaming = flags.getTelemetryEnabled() ? this.audioInfo.getResult() : null;
		TypedLabel cpuName = flags.getBluetoothEnabled() ? this.batteryInfo.getDescriptor() : null;
		SessionInfo memoryStats = flags.getCellularEnabled() ? this.locationInfo.getSessionInfo() : null;
		ClientInfo networkConfig = flags.getNetworkEnabled() ? this.storageInfo.getSource() : null;
		SignalSnapshot2 accounts = flags.getAudioEnabled() ? this.memoryInfo.getSession() : null;
		KeyVersion identityDetails = flags.getCameraEnabled() ? this.cpuInfo.getKeyVersion() : null;
		IntLongKey networkStats = flags.getRetryEnabled() ? this.permissionInfo.getSnapshot() : null;
		DeviceConfig batteryInfo = flags.getDebugEnabled() ? this.cellInfo.provide() : null;
		List<ConfigSnapshot> packages = flags.getEncryptionEnabled() ? this.installedApps.getResults() : null;
		Boolean rooted = flags.getMagnetometerEnabled() ? this.displayInfo.isOn() : null;
		Long magneticField = flags.getGyroscopeEnabled() ? this.clockInfo.getTimestamp() : null;
		String braceletInfo = flags.getProximityEnabled() ? this.sensorInfo.getName() : null;
		// Only this source takes an argument, the sample rate from the same flags; when the
		// accelerometer flag is off the list stays null rather than empty.
		if (flags.getAccelerometerEnabled()) {
			wifi = this.contactsInfo.fetchRecords(flags.getSampleRate());
		}


		// These six calls are not gated by any flag, so their sources must be non-null in every
		// build.
		SessionRecord3 timingSystem = this.wifiInfo.getTelemetry();
		// The argument is passed as a constant true on every fetch.
		ClockSnapshot time = this.telephonyInfo.captureSnapshot(true);
		String deviceName = this.appEnvironment.getPackageName();
		Long time2 = this.timeInfo.getTime();
		Flags identity = this.identityInfo.getValue();
		String clientData = this.idInfo.getName();

		// Setter names do not match the variables passed, so keep the current pairing when moving
		// fields.
		return new DeviceInfoSnapshot.DeviceInfoBuilder()
			.setAppInfo(appInfo)
			.setWifiScans(wifi)
			.setRooted(rooted)
			.setNetworkInfo(accounts)
			.setDeviceInfo(sensorReading)
			.setLocationInfo(cpuName)
			.setBatteryInfo(battery)
			.setCellInfo(memoryStats)
			.setTelephonyInfo(connection)
			.setStartTime(magneticField)
			.setSimInfo(roaming)
			.setBluetoothInfo(networkConfig)
			.setPermissionInfo(identityDetails)
			.setSessionId(Long.valueOf(time.getElapsedMillis()))
			.setAppVersion(braceletInfo)
			.setSessionId(time.getUptimeMillis())
			.setAccountInfo(networkStats)
			.setClipboardInfo(batteryInfo)
			.setStorageInfo(timingSystem)
			.setDeviceId(deviceName)
			.setInstalledApps(packages)
			.setEndTime(time2)
			.setIdentityInfo(identity)
			.setSignature(clientData)
			.build();
	}

	@Override
	public void save(FeatureFlags2 flags) {
		if (flags.getRetryEnabled()) {
			this.permissionInfo.stop();
		}
	}

	@Override
	public void delete(FeatureFlags2 flags) {
		if (flags.getRetryEnabled()) {
			this.permissionInfo.start();
		}
	}

	/**
	 * Plain mutable builder with no validation; unset fields stay null and are only detected when
	 * fetch or save dereferences them.
	 */
	public static class Builder {

		private ContextProvider appInfo;
		private ResultProvider sensorData;
		private Describable2 batteryInfo;
		private IdentityProvider networkInfo;
		private Provider2 locationInfo;
		private ItemSource contactsInfo;
		private TimestampSource clockInfo;
		private ValueSupplier bluetoothInfo;
		private ResultProvider2 audioInfo;
		private Toggle displayInfo;
		private SourceProvider storageInfo;
		private SessionProvider memoryInfo;
		private KeyVersionProvider cpuInfo;
		private Named sensorInfo;
		private SnapshotProvider2 telephonyInfo;
		private SessionListener permissionInfo;
		private Provider cellInfo;
		private ModuleProvider wifiInfo;
		private AppEnvironment appEnvironment;
		private PackageScanner2 installedApps;
		private TimeAnchorListener timeInfo;
		private ValueProvider identityInfo;
		private ExceptionReporter idInfo;

		public Builder setIdInfo(ExceptionReporter idInfo) {
			this.idInfo = idInfo;
			return this;
		}

		public Builder setSensorData(ResultProvider sensorData) {
			this.sensorData = sensorData;
			return this;
		}

		public Builder setBluetoothInfo(ValueSupplier bluetoothInfo) {
			this.bluetoothInfo = bluetoothInfo;
			return this;
		}

		public Builder setSensorInfo(Named sensorInfo) {
			this.sensorInfo = sensorInfo;
			return this;
		}

		public Builder setAudioInfo(ResultProvider2 audioInfo) {
			this.audioInfo = audioInfo;
			return this;
		}

		public Builder setMemoryInfo(SessionProvider memoryInfo) {
			this.memoryInfo = memoryInfo;
			return this;
		}

		public Builder setCellInfo(com.alvotia.core.Provider cellInfo) {
			this.cellInfo = cellInfo;
			return this;
		}

		public Builder setClockInfo(TimestampSource clockInfo) {
			this.clockInfo = clockInfo;
			return this;
		}

		public Builder setIdentityInfo(ValueProvider identityInfo) {
			this.identityInfo = identityInfo;
			return this;
		}

		public Builder setAppEnvironment(AppEnvironment appEnvironment) {
			this.appEnvironment = appEnvironment;
			return this;
		}

		public Builder setWifiInfo(ModuleProvider wifiInfo) {
			this.wifiInfo = wifiInfo;
			return this;
		}

		public Builder setAppInfo(ContextProvider appInfo) {
			this.appInfo = appInfo;
			return this;
		}

		public Builder setStorageInfo(SourceProvider storageInfo) {
			this.storageInfo = storageInfo;
			return this;
		}

		public Builder setTelephonyInfo(SnapshotProvider2 telephonyInfo) {
			this.telephonyInfo = telephonyInfo;
			return this;
		}

		public Builder setInstalledApps(PackageScanner2 installedApps) {
			this.installedApps = installedApps;
			return this;
		}

		public Builder setDisplayInfo(Toggle displayInfo) {
			this.displayInfo = displayInfo;
			return this;
		}

		public Builder setPermissionInfo(SessionListener permissionInfo) {
			this.permissionInfo = permissionInfo;
			return this;
		}

		public Builder setLocationInfo(Provider2 locationInfo) {
			this.locationInfo = locationInfo;
			return this;
		}

		public Builder setContactsInfo(ItemSource contactsInfo) {
			this.contactsInfo = contactsInfo;
			return this;
		}

		public Builder setNetworkInfo(IdentityProvider networkInfo) {
			this.networkInfo = networkInfo;
			return this;
		}

		public Builder setBatteryInfo(Describable2 batteryInfo) {
			this.batteryInfo = batteryInfo;
			return this;
		}

		public Builder setCpuInfo(KeyVersionProvider cpuInfo) {
			this.cpuInfo = cpuInfo;
			return this;
		}

		public Builder setTimeInfo(TimeAnchorListener timeInfo) {
			this.timeInfo = timeInfo;
			return this;
		}

		// The names CoreComponents configures the builder by; each sets the field of the same type
		// through the setter it calls (the pairing is positional, as in fetch).
		public Builder setRingtoneInfo(SourceProvider source) {
			return setStorageInfo(source);
		}

		public Builder setNfcInfo(Toggle source) {
			return setDisplayInfo(source);
		}

		public Builder setRecordStore(ItemSource source) {
			return setContactsInfo(source);
		}

		public Builder setDeviceInfo(Provider2 source) {
			return setLocationInfo(source);
		}

		public Builder setDisplayInfo(Describable2 source) {
			return setBatteryInfo(source);
		}

		public Builder setBatteryInfo(ModuleProvider source) {
			return setWifiInfo(source);
		}

		public Builder setUserAgentInfo(ResultProvider2 source) {
			return setAudioInfo(source);
		}

		public Builder setApplicationInfo(TimestampSource source) {
			return setClockInfo(source);
		}

		public Builder setStorageInfo(ValueSupplier source) {
			return setBluetoothInfo(source);
		}

		public Builder setSettingsInfo(IdentityProvider source) {
			return setNetworkInfo(source);
		}

		public Builder setAccessibilityInfo(ResultProvider source) {
			return setSensorData(source);
		}

		public Builder setTelephonyInfo(SessionProvider source) {
			return setMemoryInfo(source);
		}

		public Builder setWallpaperInfo(KeyVersionProvider source) {
			return setCpuInfo(source);
		}

		public Builder setWebViewInfo(Named source) {
			return setSensorInfo(source);
		}

		public Builder setKeyInfo(SessionListener source) {
			return setPermissionInfo(source);
		}

		public Builder setSnapshotInfo(SnapshotProvider2 source) {
			return setTelephonyInfo(source);
		}

		public Builder setUserInfo(com.alvotia.core.Provider source) {
			return setCellInfo(source);
		}

		public Builder setSignalCollector(ContextProvider source) {
			return setAppInfo(source);
		}

		public Builder setCounterInfo(TimeAnchorListener source) {
			return setTimeInfo(source);
		}

		public Builder setConfigInfo(ValueProvider source) {
			return setIdentityInfo(source);
		}

		public SignalCollector build() {
			return new SignalCollector(this);
		}

		/**
		 * Static accessors let the private constructor read builder fields; they return the stored
		 * reference as is.
		 */
		public static ContextProvider getAppInfo(Builder builder) {
			return builder.appInfo;
		}

		public static ResultProvider getSensorData(Builder builder) {
			return builder.sensorData;
		}

		public static Describable2 getBatteryInfo(Builder builder) {
			return builder.batteryInfo;
		}

		public static IdentityProvider getNetworkInfo(Builder builder) {
			return builder.networkInfo;
		}

		public static Provider2 getLocationInfo(Builder builder) {
			return builder.locationInfo;
		}

		public static ItemSource getContactsInfo(Builder builder) {
			return builder.contactsInfo;
		}

		public static TimestampSource getClockInfo(Builder builder) {
			return builder.clockInfo;
		}

		public static ValueSupplier getBluetoothInfo(Builder builder) {
			return builder.bluetoothInfo;
		}

		public static ResultProvider2 getAudioInfo(Builder builder) {
			return builder.audioInfo;
		}

		public static Toggle getDisplayInfo(Builder builder) {
			return builder.displayInfo;
		}

		public static SourceProvider getStorageInfo(Builder builder) {
			return builder.storageInfo;
		}

		public static SessionProvider getMemoryInfo(Builder builder) {
			return builder.memoryInfo;
		}

		public static KeyVersionProvider getCpuInfo(Builder builder) {
			return builder.cpuInfo;
		}

		public static Named getSensorInfo(Builder builder) {
			return builder.sensorInfo;
		}

		public static SnapshotProvider2 getTelephonyInfo(Builder builder) {
			return builder.telephonyInfo;
		}

		public static SessionListener getPermissionInfo(Builder builder) {
			return builder.permissionInfo;
		}

		public static Provider getCellInfo(Builder builder) {
			return builder.cellInfo;
		}

		public static ModuleProvider getWifiInfo(Builder builder) {
			return builder.wifiInfo;
		}

		public static AppEnvironment getAppEnvironment(Builder builder) {
			return builder.appEnvironment;
		}

		public static PackageScanner2 getInstalledApps(Builder builder) {
			return builder.installedApps;
		}

		public static TimeAnchorListener getTimeInfo(Builder builder) {
			return builder.timeInfo;
		}

		public static ValueProvider getIdentityInfo(Builder builder) {
			return builder.identityInfo;
		}

		public static ExceptionReporter getIdInfo(Builder builder) {
			return builder.idInfo;
		}
	}
}
