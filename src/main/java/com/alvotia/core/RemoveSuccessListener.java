/*
 * Receives the success of a geofence remove task. It passes the owner, the readings and the
 * caller's binding to a RemoveSuccessRunnable through the owner's runIfStarted.
 */
package com.alvotia.core;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.Collection;

class RemoveSuccessListener implements OnSuccessListener<Void> {
	final GeofenceManager owner;
	final Collection collection;
	final ObservableEventBinding binding;

	public RemoveSuccessListener(GeofenceManager owner, Collection collection, ObservableEventBinding binding) {
		this.owner = owner;
		this.collection = collection;
		this.binding = binding;
	}

	@Override
	public void onSuccess(Void aVoid) {
		owner.runIfStarted(new RemoveSuccessRunnable(this));
	}
}
