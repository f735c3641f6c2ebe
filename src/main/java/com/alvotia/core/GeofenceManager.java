/*
 * Registers and removes geofences with a GeofenceRegistrar in response to EventResult2 events from
 * the bus, and reports each outcome to the caller's binding as a ResultEvent or an SdkError.
 * registerSubscriptions checks device availability, creates the registrar inside runIfStarted and
 * subscribes eventBinding; until the registrar exists, add and remove requests get an error. An
 * add splits the readings into one request per initial trigger and keeps the count still
 * outstanding per binding in pendingCounts, which the Add* runnables count down. Removes report
 * through the Remove* listeners. onPause, and a disabled wakeup at startup, remove every geofence
 * tied to the pending intent.
 */
package com.alvotia.core;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.tasks.Task;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GeofenceManager extends LifecycleComponent {
	private static final String TAG = LogTags.tagFor(GeofenceManager.class);

	private final PendingIntent pendingIntent;
	/**
	 * Holds the outstanding add requests per caller binding. It is set to the number of trigger
	 * groups when a batch starts, decremented by AddSuccessRunnable, and cleared on completion or
	 * failure.
	 */
	private final Map<ObservableEventBinding<ResultEvent>, Integer> pendingCounts;
	private final ObservableEventBinding<EventResult2> eventBinding;

	private GeofenceRegistrar registrar;
	public SettingsStore settings;
	/**
	 * Set in registerSubscriptions from device availability. While false, incoming events are
	 * dropped without any reply.
	 */
	private boolean permitted;

	public GeofenceManager(Context appContext, EventBus3 bus, SettingsStore preferences) {
		super(bus);

		AppContext.setAppContext(appContext);
		this.settings = preferences;
		this.pendingIntent = LocationIntents.geofenceIntent(AppContext.getAppContext());
		this.eventBinding = new ObservableEventBinding<>(new BaseEventHandler<EventResult2>(this) {
			@Override
			public void handleEvent(EventResult2 event) {
				if (permitted) {
					// Priority 1 leads to an add and 2 to a remove. Any other value is dropped
					// without a reply.
					switch (event.getPriority()) {
						case 1:
							addGeofences(event.getItems(), event.getResults());
							break;
						case 2:
							dispatchRemove(event.getItems(), event.getResults());
							break;
					}
				}
			}
		});
		this.pendingCounts = new HashMap<>();
	}

	public static Map<ObservableEventBinding<ResultEvent>, Integer> pendingCountsOf(GeofenceManager manager) {
		return manager.pendingCounts;
	}

	/**
	 * These static entry points let the package's listener runnables reach the private notify
	 * methods.
	 */
	public static void deliverAddResult(GeofenceManager manager, Collection<ReadingStats> items, ObservableEventBinding<ResultEvent> callback, boolean succeeded) {
		manager.notifyResult(items, callback, succeeded);
	}

	public static void deliverRemoveResult(GeofenceManager manager, Collection<ReadingStats> items, ObservableEventBinding<ResultEvent> callback, boolean succeeded) {
		manager.notifyRemoveResult(items, callback, succeeded);
	}

	private void dispatchRemove(Collection<ReadingStats> items, ObservableEventBinding<ResultEvent> callback) {
		// If PermissionGate.isUsable fails or the registrar is not yet created, no request is
		// sent, and a non-null binding gets a service-unavailable error.
		if (!PermissionGate.isUsable(AppContext.getAppContext()) || registrar == null) {
			if (callback != null) {
				dispatchIfActive(SdkError.serviceUnavailable(9), Collections.singletonList(callback));
			}
		} else if (items != null && items.isEmpty()) {
			if (callback != null) {
				dispatchIfActive(SdkError.systemService(9), Collections.singletonList(callback));
			}
		} else {
			// A null collection removes every geofence registered with the pending intent.
			removeFromRegistrar(items, callback);
		}
	}

	private boolean isWakeupEnabled() {
		return WakeupScheduler.isWakeupEnabled(SdkConfigManager.getInstance(AppContext.getAppContext()).getOptions(), settings);
	}

	/**
	 * Copies each non-null field of the reading onto a Geofence.Builder. The reading's name
	 * becomes the request id, and fields left null keep the builder's defaults.
	 */
	private Geofence buildGeofence(ReadingStats reading) {
		Geofence.Builder builder = new Geofence.Builder().setRequestId(reading.getName());
		if (reading.getCount() != null) builder.setTransitionTypes(reading.getCount());
		if (reading.getMinValue() != null && reading.getMaxValue() != null && reading.getAverage() != null) {
			builder.setCircularRegion(reading.getMinValue(), reading.getMaxValue(), reading.getAverage().floatValue());
		}
		if (reading.getRetries() != null) builder.setLoiteringDelay(reading.getRetries());
		if (reading.getTimestamp() != null) {
			// The timestamp is taken as an absolute elapsedRealtime deadline in milliseconds. The
			// current elapsedRealtime is subtracted to get the remaining duration, so a deadline
			// of 90000 at time 30000 gives 60000.
			builder.setExpirationDuration(reading.getTimestamp() - SystemClock.elapsedRealtime());
		}
		if (reading.getLimit() != null) builder.setNotificationResponsiveness(reading.getLimit());
		return builder.build();
	}

	public static GeofencingEvent parseEvent(Intent intent) {
		return GeofencingEvent.fromIntent(intent);
	}

	private void addGeofences(@NonNull Collection<ReadingStats> items, ObservableEventBinding<ResultEvent> callback) {
		// Wakeup must be enabled, the permission check must pass and the registrar must exist.
		// Otherwise the binding gets a service-unavailable error before the readings are even
		// checked.
		if (!isWakeupEnabled()
				|| !PermissionGate.isUsable(AppContext.getAppContext())
				|| registrar == null) {
			dispatchIfActive(SdkError.serviceUnavailable(9), Collections.singletonList(callback));
		} else if (!allValid(items)) {
			dispatchIfActive(SdkError.systemPolicy(9), Collections.singletonList(callback));
		} else {
			registerGeofences(items, callback);
		}
	}

	/**
	 * On success, posts a ResultEvent with code 1 and the readings. On failure, posts an external
	 * API error. A null callback gets nothing.
	 */
	private void notifyResult(Collection<ReadingStats> items, ObservableEventBinding<ResultEvent> callback, boolean succeeded) {
		if (callback != null) {
			if (succeeded) {
				postToSubscribersIfActive(new ResultEvent(1, items), Collections.singletonList(callback));
			} else {
				dispatchIfActive(SdkError.externalApi(), Collections.singletonList(callback));
			}
		}
	}

	private void registerWithRegistrar(
		Collection<ReadingStats> items,
		List<Geofence> fences,
		int transitionType,
		final ObservableEventBinding<ResultEvent> callback) {
		final Collection<ReadingStats> collection = items;
		final ObservableEventBinding<ResultEvent> cb = callback;

		GeofencingRequest request = new GeofencingRequest.Builder()
			.addGeofences(fences)
			.setInitialTrigger(transitionType)
			.build();

		// Each call submits one request for a single trigger group, and its listeners share the
		// binding's pendingCounts entry with the other groups.
		Task<Void> result = registrar.addGeofences(request, pendingIntent);

		if (result != null) {
			result.addOnSuccessListener(new AddSuccessListener(this, cb, collection))
				.addOnFailureListener(new AddFailureListener(this, cb, collection));
		} else {
			// A null task ends the whole batch. The count entry is removed before failure is
			// reported, so a later success from another group finds no entry and reports nothing.
			pendingCounts.remove(cb);
			notifyResult(collection, cb, false);
		}
	}

	/**
	 * Returns false for a null or invalid reading, and also for an empty collection, because the
	 * emptiness check runs after the loop.
	 */
	private boolean allValid(@NonNull Collection<ReadingStats> items) {
		for (ReadingStats reading : items) {
			if (reading == null || !GeofenceUtils.isValidGeofence(AppContext.getAppContext(), reading)) {
				return false;
			}
		}
		return !items.isEmpty();
	}

	private void removeFromRegistrar(Collection<ReadingStats> items, ObservableEventBinding<ResultEvent> callback) {
		final Collection<ReadingStats> collection = items;
		final ObservableEventBinding<ResultEvent> cb = callback;

		// With readings, removal goes by the request ids derived from them rather than by the
		// pending intent.
		Task<Void> result = (items != null)
			? registrar.removeGeofencesByIds(GeofenceUtils.getRequestIds(items))
			: registrar.removeGeofences(pendingIntent);

		if (result != null) {
			result.addOnSuccessListener(new RemoveSuccessListener(this, collection, cb))
				.addOnFailureListener(new RemoveFailureListener(this, collection, cb));
		} else {
			// A null task is reported as a failed remove right away.
			notifyRemoveResult(collection, cb, false);
		}
	}

	private void registerGeofences(
		Collection<ReadingStats> items,
		final ObservableEventBinding<ResultEvent> callback) {

		final Collection<ReadingStats> collection = items;
		final ObservableEventBinding<ResultEvent> cb = callback;

		// Geofences are grouped by initial trigger; each group becomes one request.
		SparseArray<List<Geofence>> byTransition = new SparseArray<>();

		for (ReadingStats reading : collection) {
			int type = reading.getTotal();
			MapUtils.addToSparseList(byTransition, type, buildGeofence(reading));
		}

		// The count is stored before any request is sent, so every listener finds the entry.
		// Example: readings with triggers 1, 1 and 4 form two groups, so the count is 2.
		pendingCounts.put(cb, byTransition.size());

		for (int i = 0; i < byTransition.size(); i++) {
			List<Geofence> fences = byTransition.get(byTransition.keyAt(i));
			int transitionType = byTransition.keyAt(i);
			registerWithRegistrar(collection, fences, transitionType, cb);
		}
	}

	private void notifyRemoveResult(Collection<ReadingStats> items, ObservableEventBinding<ResultEvent> callback, boolean succeeded) {
		if (callback != null) {
			if (succeeded) {
				postToSubscribersIfActive(new ResultEvent(2, items), Collections.singletonList(callback));
			} else {
				dispatchIfActive(SdkError.externalApi(), Collections.singletonList(callback));
			}
		}
	}

	@Override
	public void onReady() {
		eventBus.unsubscribe(EventResult2.class, eventBinding);
		unregisterSubscriptions();
	}

	@Override
	public void onStart() {}

	@Override
	public void registerSubscriptions() {
		super.registerSubscriptions();

		eventBus.register(getComponentName());

		// Availability is checked on each registration, and the result gates every incoming event
		// through permitted.
		permitted = PermissionGate.isAvailableOnDevice(AppContext.getAppContext());

		if (permitted) {
			// The registrar is created inside runIfStarted. If wakeup is disabled at that point,
			// all geofences under the pending intent are removed with no binding to notify.
			runIfStarted(new Runnable() {
				@Override
				public void run() {
					registrar = new GeofenceRegistrar(AppContext.getAppContext());
					if (!isWakeupEnabled()) removeAll(null);
				}
			});
		}

		// Subscribing comes after permitted is set, so no event is handled before the availability
		// check.
		eventBus.subscribe(EventResult2.class, eventBinding);
	}

	/**
	 * Removes every geofence under the pending intent. A null callback means the outcome is
	 * reported to no one.
	 */
	public void removeAll(ObservableEventBinding<ResultEvent> callback) {
		dispatchRemove(null, callback);
	}

	@Override
	public void onPause() {
		// Pausing clears all geofences under the pending intent without notifying any binding.
		removeAll(null);
	}
}
