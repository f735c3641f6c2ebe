/*
 * Receives the failure of a geofence remove task. It passes the owner, the readings, the caller's
 * binding and the exception to a RemoveFailureRunnable through the owner's runIfStarted.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

import java.util.Collection;

class RemoveFailureListener implements OnFailureListener {
	final GeofenceManager owner;
	final Collection collection;
	final ObservableEventBinding binding;

	public RemoveFailureListener(GeofenceManager owner, Collection collection, ObservableEventBinding binding) {
		this.owner = owner;
		this.collection = collection;
		this.binding = binding;
	}

	@Override
	public void onFailure(@NonNull Exception e) {
		owner.runIfStarted(new RemoveFailureRunnable(this, e));
	}
}
