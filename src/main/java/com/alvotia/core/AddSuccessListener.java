/*
 * Receives the success of one geofence add task. It passes the owner, the caller's binding and the
 * submitted readings to an AddSuccessRunnable through the owner's runIfStarted.
 */
package com.alvotia.core;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.Collection;

class AddSuccessListener implements OnSuccessListener<Void> {
	final GeofenceManager owner;
	final ObservableEventBinding binding;
	final Collection collection;

	public AddSuccessListener(GeofenceManager owner, ObservableEventBinding binding, Collection collection) {
		this.owner = owner;
		this.binding = binding;
		this.collection = collection;
	}

	@Override
	public void onSuccess(Void aVoid) {
		owner.runIfStarted(new AddSuccessRunnable(this));
	}
}
