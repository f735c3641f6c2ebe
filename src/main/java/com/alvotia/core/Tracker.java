/*
 * Fetches a DeviceInfoSnapshot from a CallbackSink using feature flags read from SettingsStore,
 * sends it with a RequestSender, and drives a SessionSyncManager. stop() registers the tracker on
 * the bus, subscribes to EmptyCallback events, gives the sync manager the refresher and saves the
 * current flags to the sink when enabled. start() schedules a task that deletes them from the sink
 * when enabled and then updates the sync state. Each refresh schedules a snapshot send, whose
 * result either stops the sync manager or submits the error to it, and each EmptyCallback event
 * re-runs updateSync.
 */
package com.alvotia.core;

import android.content.Context;

public class Tracker implements Startable {
	/**
	 * These are defaults passed to settings.getBoolean, one per setting key. FLAG_01 guards
	 * isEnabled and the rest feed buildFeatureFlags; only FLAG_04 and FLAG_19 are false.
	 */
	private static final boolean FLAG_01 = true;
	private static final boolean FLAG_02 = true;
	private static final boolean FLAG_03 = true;
	private static final boolean FLAG_04 = false;
	private static final boolean FLAG_05 = true;
	/**
	 * Fallback passed to settings.getInt for the sample rate before the cap is applied.
	 */
	private static final int DEFAULT_SAMPLE_RATE = 20;
	private static final boolean FLAG_06 = true;
	private static final boolean FLAG_07 = true;
	private static final boolean FLAG_08 = true;
	private static final boolean FLAG_09 = true;
	private static final boolean FLAG_10 = true;
	private static final boolean FLAG_11 = true;
	private static final boolean FLAG_12 = true;
	private static final boolean FLAG_13 = true;
	private static final boolean FLAG_14 = true;
	private static final boolean FLAG_15 = true;
	private static final boolean FLAG_16 = true;
	private static final boolean FLAG_17 = true;
	private static final boolean FLAG_18 = true;
	private static final boolean FLAG_19 = false;
	/**
	 * Upper bound in getSampleRate: a stored 800 yields 500, and a stored 50 stays 50. Low or
	 * negative values are not raised.
	 */
	private static final int MAX_SAMPLE_RATE = 500;

	public static final String TAG = LogTags.tagFor(Startable.class);
	/**
	 * Name used for bus registration, for scheduled tasks and for the subscription.
	 */
	public static final String simpleName = Tracker.class.getSimpleName();

	/**
	 * Runs updateSync on each EmptyCallback event once stop() has subscribed it.
	 */
	public final EventSubscription<EmptyCallback> subscription;
	/**
	 * Handed to the sync manager in stop(). Each onRefresh schedules a snapshot send on the bus.
	 */
	public final Refreshable3 refresher;

	private final EventBus3 bus;
	private final CallbackSink sink;
	private final RequestSender sender;
	private final SessionSyncManager syncManager;
	private final SettingsStore settings;
	/**
	 * Handles the outcome of every snapshot send: success stops the sync manager, and an error is
	 * submitted to it.
	 */
	private final ResultCallback2 resultCallback;

	public Tracker(TrackerBuilder builder) {
		AppContext.setAppContext(TrackerBuilder.contextOf(builder));

		this.bus = TrackerBuilder.busOf(builder);
		this.sink = TrackerBuilder.sinkOf(builder);
		this.syncManager = TrackerBuilder.syncOf(builder);
		this.sender = TrackerBuilder.senderOf(builder);
		this.settings = TrackerBuilder.settingsOf(builder);

		this.refresher = new Refreshable3() {
			@Override
			public void onRefresh() {
				bus.schedule(simpleName, ErrorSeverity.DEFAULT, new Runnable() {
					@Override
					public void run() {
						// The enabled setting is read when the task runs, not when the refresh was
						// requested, so a change made in between takes effect.
						if (isEnabled()) {
							sendSnapshot();
						}
					}
				});
			}
		};

		this.resultCallback = new ResultCallback2() {
			@Override
			public void onSuccess() {
				syncManager.stop();
			}

			@Override
			public void onError(AlvotiaException error) {
				syncManager.submitEvent(error);
			}
		};

		this.subscription = new EventSubscription<>(
			ErrorSeverity.DEFAULT,
			simpleName,
			new ResultCallback<EmptyCallback>() {
				@Override
				public void onResult(EmptyCallback event) {
					updateSync();
				}
			}
		);
	}

	/**
	 * Reads the enabled setting fresh on each call: enabled asks the sync manager to sync, and
	 * disabled starts it.
	 */
	private void updateSync() {
		if (isEnabled()) {
			syncManager.sync(true);
		} else {
			syncManager.start();
		}
	}

	private void sendSnapshot() {
		DeviceInfoSnapshot snapshot = sink.fetch(buildFeatureFlags());
		sender.send(snapshot, resultCallback);
	}

	private int getSampleRate() {
		return Math.min(
			settings.getInt(EncodedStrings5.encodedString056, DEFAULT_SAMPLE_RATE),
			MAX_SAMPLE_RATE
		);
	}

	private boolean isEnabled() {
		return settings.getBoolean(EncodedStrings5.encodedString058, FLAG_01);
	}

	/**
	 * Builds the flags from the current settings on each call, so the sink and the sender see the
	 * values as read at that moment. Each setter pairs one key with its default flag, and the
	 * sample rate comes from getSampleRate.
	 */
	private FeatureFlags2 buildFeatureFlags() {
		return new FeatureFlags2.FeatureFlagsBuilder()
			.setCollectionEnabled(settings.getBoolean(EncodedStrings5.encodedString059, FLAG_02))
			.setLocationEnabled(settings.getBoolean(EncodedStrings5.encodedString060, FLAG_03))
			.setBluetoothEnabled(settings.getBoolean(EncodedStrings5.encodedString061, FLAG_05))
			.setWifiEnabled(settings.getBoolean(EncodedStrings5.encodedString062, FLAG_06))
			.setSensorsEnabled(settings.getBoolean(EncodedStrings5.encodedString064, FLAG_08))
			.setGyroscopeEnabled(settings.getBoolean(EncodedStrings5.encodedString065, FLAG_09))
			.setAccelerometerEnabled(settings.getBoolean(EncodedStrings5.encodedString066, FLAG_19))
			.setBatteryEnabled(settings.getBoolean(EncodedStrings5.encodedString067, FLAG_11))
			.setTelemetryEnabled(settings.getBoolean(EncodedStrings5.encodedString069, FLAG_13))
			.setAudioEnabled(settings.getBoolean(EncodedStrings5.encodedString070, FLAG_14))
			.setCameraEnabled(settings.getBoolean(EncodedStrings5.encodedString071, FLAG_15))
			.setProximityEnabled(settings.getBoolean(EncodedStrings5.encodedString072, FLAG_16))
			.setNetworkEnabled(settings.getBoolean(EncodedStrings5.encodedString073, FLAG_17))
			.setCellularEnabled(settings.getBoolean(EncodedStrings5.encodedString068, FLAG_12))
			.setMagnetometerEnabled(settings.getBoolean(EncodedStrings5.encodedString074, FLAG_18))
			.setSampleRate(getSampleRate())
			.setRetryEnabled(settings.getBoolean(EncodedStrings5.encodedString075, FLAG_10))
			.setDebugEnabled(settings.getBoolean(EncodedStrings5.encodedString076, FLAG_07))
			.setEncryptionEnabled(settings.getBoolean(EncodedStrings5.encodedString077, FLAG_04))
			.build();
	}

	@Override
	public void start() {
		// The work runs as a task scheduled on the bus under simpleName.
		bus.schedule(simpleName, ErrorSeverity.DEFAULT, new Runnable() {
			@Override
			public void run() {
				if (isEnabled()) {
					// Flags are deleted from the sink only while enabled, but updateSync runs in
					// either case.
					sink.delete(buildFeatureFlags());
				}
				updateSync();
			}
		});
	}

	@Override
	public void stop() {
		bus.register(simpleName);
		bus.subscribe(EmptyCallback.class, subscription);
		syncManager.setCallback(refresher);
		syncManager.register();

		if (isEnabled()) {
			sink.save(buildFeatureFlags());
		}
	}

	/**
	 * Mutable holder of the tracker's collaborators. The Tracker constructor reads each field
	 * through the static accessors, and any field never set reaches the Tracker as null.
	 */
	public static class TrackerBuilder {
		private CallbackSink sink;
		private Context context;
		private SessionSyncManager sync;
		private EventBus3 bus;
		private RequestSender sender;
		private SettingsStore settings;

		public static CallbackSink sinkOf(TrackerBuilder builder) {
			return builder.sink;
		}

		public static Context contextOf(TrackerBuilder builder) {
			return builder.context;
		}

		public static SessionSyncManager syncOf(TrackerBuilder builder) {
			return builder.sync;
		}

		public static SettingsStore settingsOf(TrackerBuilder builder) {
			return builder.settings;
		}

		public static EventBus3 busOf(TrackerBuilder builder) {
			return builder.bus;
		}

		public static RequestSender senderOf(TrackerBuilder builder) {
			return builder.sender;
		}

		public TrackerBuilder setContext(Context context) {
			this.context = context;
			return this;
		}

		public TrackerBuilder setSync(SessionSyncManager sync) {
			this.sync = sync;
			return this;
		}

		public TrackerBuilder setSender(RequestSender sender) {
			this.sender = sender;
			return this;
		}

		public TrackerBuilder setSink(CallbackSink sink) {
			this.sink = sink;
			return this;
		}

		public TrackerBuilder setSettings(SettingsStore settings) {
			this.settings = settings;
			return this;
		}

		public TrackerBuilder setBus(EventBus3 bus) {
			this.bus = bus;
			return this;
		}

		public Tracker build() {
			return new Tracker(this);
		}
	}
}
