package com.alvotia.core;

import com.alvotia.core.PreferenceStore.PreferenceEditor;
import android.os.SystemClock;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class PeriodicChecker implements LifecycleListener {

	private static final String TAG = LogTags.tagFor(PeriodicChecker.class);
	private static final long ONE_DAY_MILLIS = TimeUnit.DAYS.toMillis(1);
	public static final long SEVEN_DAYS_MILLIS = TimeUnit.DAYS.toMillis(7);

	public static final boolean ENABLED_BY_DEFAULT = true;
	public static final boolean DISABLED_BY_DEFAULT = false;

	public static final List<String> KEYS =
			Arrays.asList(StringKeys.tagKey, StringKeys.nameKey);

	private final SettingsStore settingsStore;
	private final DetailsProvider detailsProvider;
	private final DeviceInfoProvider deviceInfoProvider;
	private final EventBus3 eventBus;
	private final FeatureGate featureGate;

	public PeriodicChecker(final Builder builder) {
		this.deviceInfoProvider = Builder.getDeviceInfoProvider(builder);
		this.eventBus = Builder.getEventBus(builder);
		this.detailsProvider = Builder.getDetailsProvider(builder);
		this.featureGate = Builder.getFeatureGate(builder);
		this.settingsStore = Builder.getSettingsStore(builder);
	}

	private boolean isCheckDue() {
		final boolean syncData =
				settingsStore.getBoolean(SettingKeys.SYNC_DATA, DISABLED_BY_DEFAULT);
		final long expirationMillis =
				settingsStore.getLong(SettingKeys.EXPIRATION_MILLIS, SEVEN_DAYS_MILLIS);
		final boolean due =
				syncData &&
						(featureGate.isExpired(expirationMillis) ||
								featureGate.shouldRetry(isCheckEnabled()));
		return due;
	}

	private boolean isCheckEnabled() {
		return settingsStore.getBoolean(SettingKeys.CHECK_ENABLED, ENABLED_BY_DEFAULT);
	}

	private PreferenceEditor getEditor() {
		try {
			return PreferenceStore.of(AppContext.getAppContext()).named(SdkIdentifiers.RuntimePermissionNames.runtimePermissionsClass());
		} catch (final IllegalArgumentException e) {
			return PreferenceStore.of(AppContext.getAppContext()).named(SdkIdentifiers.RuntimePermissionNames.runtimePermissionsClass());
		}
	}

	@Override
	public void onReset() {

		final DeviceInfo deviceInfo = deviceInfoProvider.getDeviceInfo();
		final Set<String> grantedPermissions = deviceInfo.getPermissions();
		if (grantedPermissions == null) {
			return;
		}
		final PreferenceEditor editor = getEditor();
		final long lastAttempt =
				editor.getLong(SdkIdentifiers.RuntimePermissionNames.runtimePermissionsTimestampClass(), 0L);
		final Set<String> savedPermissions =
				editor.getStringSet(SdkIdentifiers.RuntimePermissionNames.runtimePermissionsSetClass(), new HashSet<String>());

		final long timestamp = SystemClock.elapsedRealtime();
		final HashSet<String> validList = new HashSet<>();
		if (!DeviceSupport.isEmptyCollection(grantedPermissions)) {
			validList.addAll(grantedPermissions);
			validList.retainAll(new HashSet<>(KEYS));
		}
		final boolean permissionsChanged = !validList.equals(savedPermissions);
		final boolean periodChanged =
				TimeUtils.isBefore(lastAttempt, timestamp)
						|| TimeUtils.isExpired(lastAttempt, timestamp, ONE_DAY_MILLIS);

		if (!(permissionsChanged || periodChanged)) {
			return;
		}

		editor.putLong(SdkIdentifiers.RuntimePermissionNames.runtimePermissionsTimestampClass(), timestamp).commit();

		editor.putStringSet(SdkIdentifiers.RuntimePermissionNames.runtimePermissionsSetClass(), validList).commit();

		eventBus.post(new StringSet(validList));
	}

	@Override
	public void onStart() {
		if (detailsProvider.isStale(ONE_DAY_MILLIS)
				|| detailsProvider.hasChanged()) {
			final DataPair sourceAndDestination = new DataPair(detailsProvider.getSourceInfo(), detailsProvider.getDetails());
			eventBus.post(sourceAndDestination);
		}
	}

	@Override
	public void onStop() {

		if (isCheckDue()) {
			final StringSetHolder getter = featureGate.resolve(isCheckEnabled());
			if (getter != null) {
				eventBus.post(getter);
			}
		}
	}

	public static class Builder {

		private DeviceInfoProvider deviceInfoProvider;
		private EventBus3 eventBus;
		private DetailsProvider detailsProvider;
		private FeatureGate featureGate;
		private SettingsStore settingsStore;

		public static DetailsProvider getDetailsProvider(final Builder builder) {
			return builder.detailsProvider;
		}

		public static DeviceInfoProvider getDeviceInfoProvider(final Builder builder) {
			return builder.deviceInfoProvider;
		}

		public static FeatureGate getFeatureGate(final Builder builder) {
			return builder.featureGate;
		}

		public static EventBus3 getEventBus(final Builder builder) {
			return builder.eventBus;
		}

		public static SettingsStore getSettingsStore(final Builder builder) {
			return builder.settingsStore;
		}

		public Builder setDetailsProvider(final DetailsProvider detailsProvider) {
			this.detailsProvider = detailsProvider;
			return this;
		}

		public Builder setSettingsStore(final SettingsStore settingsStore) {
			this.settingsStore = settingsStore;
			return this;
		}

		public Builder setFeatureGate(final FeatureGate featureGate) {
			this.featureGate = featureGate;
			return this;
		}

		public Builder setDeviceInfoProvider(final DeviceInfoProvider deviceInfoProvider) {
			this.deviceInfoProvider = deviceInfoProvider;
			return this;
		}

		public Builder setEventBus(final EventBus3 eventBus) {
			this.eventBus = eventBus;
			return this;
		}

		public PeriodicChecker build() {
			DeviceSupport.requireNonNull(eventBus);
			DeviceSupport.requireNonNull(deviceInfoProvider);
			DeviceSupport.requireNonNull(detailsProvider);
			DeviceSupport.requireNonNull(settingsStore);

			return new PeriodicChecker(this);
		}
	}
}
